/*
 * Holds a title and body text as read-only values, compared field by field.
 */
package gaurav.lookup.models

data class MsgBoxModel(val title:String,val text:String)
