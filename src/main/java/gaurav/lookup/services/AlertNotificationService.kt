package gaurav.lookup.services

/**
 * Show Alert dialogs for getting the users attention.
 */
interface AlertNotificationService {

    /**
     * preferenceKey identifies the dialog so its dismissal can be remembered.
     */
    fun showDialog(preferenceKey: String, message: String, title: String)
}
