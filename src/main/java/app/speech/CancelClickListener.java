/*
 * Dialog button handler that sets SpeechManager.installDeclined, which suppresses further install
 * offers and makes isAvailable report false.
 */
package app.speech;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

	//-----------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------
	public CancelClickListener() {}
	
	@Override public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SpeechManager.installDeclined = true;
	} 
}
