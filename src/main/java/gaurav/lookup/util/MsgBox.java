/*
 * Builds and shows an alert dialog with a title, a message and up to three buttons, each bound to
 * a caller-supplied Action. MsgBoxBuilder collects text and callbacks, and build() copies them
 * into a MsgBox. show() then builds the AlertDialog on the activity's UI thread. A button appears
 * only when both its label and its Action were given, so a label with a null Action is silently
 * left out.
 */
package gaurav.lookup.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import gaurav.lookup.R;

public class MsgBox {

	public  static  final int LAMBDA_ACTION_MODE = 0;
	public static final int INTENT_ACTION_MODE = 1;
	private String msgForDisplay;
	private Context context;
	private String msgTitle;
	private String positiveBtnText;
	private String negativeBtnText;
	private String neutralBtnText;
	private int actionMode;
	private Action positiveAction = null;
	private Action negativeAction = null;
	private Action neutralAction = null;


	/**
	 * Copies every builder field. A builder change made after build() does not affect this
	 * instance.
	 */
	private MsgBox(MsgBoxBuilder builder){
		this.msgForDisplay = builder.msgForDisplay;
		this.context = builder.context;
		this.msgTitle =  builder.msgTitle;
		this.positiveBtnText = builder.positiveBtnText;
		this.negativeBtnText = builder.negativeBtnText;
		this.actionMode = builder.actionMode;
		this.positiveAction = builder.positiveAction;
		this.negativeAction = builder.negativeAction;
		this.neutralAction = builder.neutralAction;
		this.neutralBtnText = builder.neutralBtnText;
	}

	public static class MsgBoxBuilder{

		private String msgForDisplay;
		private Context context;
		private String msgTitle;
		private String positiveBtnText;
		private String negativeBtnText;
		private String neutralBtnText;
		private int actionMode;
		private Action positiveAction = null;
		private Action negativeAction = null;
		private Action neutralAction = null;

		/**
		 * Title, message, context and mode are required. Buttons are optional and are added
		 * through the chained add methods.
		 */
		public MsgBoxBuilder(Context context,String msgTitle,String msgForDisplay,int actionMode){
			this.context = context;
			this.msgTitle = msgTitle;
			this.msgForDisplay = msgForDisplay;
			this.actionMode = actionMode;

		}

		/**
		 * Calling this again replaces the earlier label and action.
		 */
		public MsgBoxBuilder addPositiveButton(String btnTitle , Action lambdaAction){
			this.positiveBtnText = btnTitle;
			this.positiveAction = lambdaAction;
			return this;
		}

		public MsgBoxBuilder addNegativeButton(String btnTitle , Action lambdaAction){
			this.negativeBtnText = btnTitle;
			this.negativeAction = lambdaAction;
			return this;
		}

		public MsgBoxBuilder addNeutralButton(String btnTitle, Action lambdaAction){
			this.neutralBtnText = btnTitle;
			this.neutralAction = lambdaAction;
			return this;
		}

		public MsgBox build(){
			return new MsgBox(this);
		}

	}


	/**
	 * Receives the dialog and the identifier of the clicked button exactly as AlertDialog passes
	 * them to its click listener.
	 */
	@FunctionalInterface
	public interface Action
	{
		void perform(DialogInterface dialog,int i);
	}


	public void show(Activity activity){
			// The Thread is used only as a Runnable and is never started. runOnUiThread runs it at
			// once when already on the UI thread and otherwise posts it.
			activity.runOnUiThread(new Thread(() -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msgForDisplay).setTitle(msgTitle);
			if(this.positiveBtnText!=null && this.positiveAction!=null) {
				builder.setPositiveButton(positiveBtnText, (dialog, i) -> positiveAction.perform(dialog,i));
			}
			if(this.negativeBtnText!=null && this.negativeAction!=null) {
				builder.setNegativeButton(negativeBtnText, (dialog, i) -> negativeAction.perform(dialog,i));
			}
			if(this.neutralBtnText!=null && this.neutralAction!=null){
				builder.setNeutralButton(neutralBtnText, (dialog, i) -> neutralAction.perform(dialog,i));
			}
			builder.setIcon(R.mipmap.ic_launcher);
			AlertDialog alertDialog = builder
					.create();
			// The window type has to be set before show() for it to take effect.
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
			// Showing a dialog on a finishing or destroyed activity fails with a window token
			// error, so the dialog is built but left unshown in that case.
			if(!activity.isDestroyed() && !activity.isFinishing()){
				alertDialog.show();
			}
		}));


	}


}
