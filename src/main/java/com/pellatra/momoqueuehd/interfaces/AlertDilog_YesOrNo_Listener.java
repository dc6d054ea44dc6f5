/*
 * Callbacks for a yes/no dialog's two buttons, given dialog and button.
 */
package com.pellatra.momoqueuehd.interfaces;

import android.content.DialogInterface;

public interface AlertDilog_YesOrNo_Listener {

    void  OnClickOk(DialogInterface dialog, int which);
    void  OnClickNo(DialogInterface dialog, int which);
}
