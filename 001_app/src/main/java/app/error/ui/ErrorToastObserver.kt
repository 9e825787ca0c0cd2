/*
 * Shows LiveData error values to the user in one of two ways, chosen by mode. Mode 0 treats the
 * value as a String and shows a long system toast. Any other mode treats it as an
 * ErrorResponseData and shows a custom toast built from a shared ErrorToast singleton. The
 * singleton and its binding live in ErrorToast's companion, are created once and then reused. So
 * each call resets the singleton, fills it from the response, cancels any toast still showing and
 * shows a new one. The activity is held on the singleton only while the toast is built.
 */
package app.error.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.ErrorResponseData
import app.common.ErrorToast
import common.dpToPx
import app.context.CashierUtils
import databinding.ToastLayoutBinding

class ErrorToastObserver(val activity: BaseActivity, val mode: Int) : Observer<Any?> {

    override fun onChanged (p1: Any?) {
        val b = this.activity;
        val a = this.mode;
        when (a) {
            0 -> {
                // If mode 0 receives a value that is not a String, this cast throws
                // ClassCastException.
                val s = p1 as String;
                Toast.makeText(b, s, Toast.LENGTH_LONG).show();
            }
            else -> {
                val rv = p1 as ErrorResponseData;
                // The first part of this pair becomes the toast gravity and the second part its y
                // offset further down.
                val err = b.createDefaultLayoutParams();
                // This is a double-checked creation: the unlocked check skips the lock once an
                // instance exists, and the check inside the lock stops two threads from both
                // creating one.
                if (ErrorToast.Companion.instance == null) {
                    synchronized(ErrorToast::class.java) {
                        if (ErrorToast.Companion.instance == null) {
                            // The binding is inflated once, from the application context, and reused
                            // for every later call.
                            ErrorToast.Companion.binding = ToastLayoutBinding.inflate(LayoutInflater.from(b.applicationContext));
                            val t = ErrorToast();
                            t.message = "";
                            t.code = "";
                            t.reqId = "";
                            t.gravity = Gravity.BOTTOM;
                            t.yOffset = CashierUtils.getApp().dpToPx(24f).toInt();
                            ErrorToast.Companion.instance = t;
                        }
                    }
                }
                val toast = ErrorToast.Companion.instance;
                // The context is set on every call and cleared at the end, so the singleton holds
                // the activity only while this call runs.
                toast!!.context = b;
                val instance = ErrorToast.Companion.instance;
                // These are the same defaults the creation block applies; each one is overwritten
                // again below from the response and the layout pair.
                instance!!.message = "";
                instance.code = "";
                instance.reqId = "";
                instance.gravity = Gravity.BOTTOM;
                instance.yOffset = CashierUtils.getApp().dpToPx(24f).toInt();

                val live = ErrorToast.Companion.instance;
                // The numeric code is turned into text, e.g. code 500 becomes "500" and later
                // shows after the fixed label in the code text view.
                live!!.code = rv.code.toString();
                live.message = rv.msg;
                live.reqId = rv.reqId;

                val grav = err.first;
                val off = err.second;
                live.gravity = grav;
                live.yOffset = off;
                // The previous toast is cancelled first, so a new error replaces the one on screen
                // instead of waiting behind it.
                val tst = live.toast;
                if (tst != null) {
                    tst.cancel();
                }
                val a2 = live.context!!;
                // A fresh Toast is made each time, but its view is the one shared binding root, so
                // the same view object is attached to successive toasts.
                live.toast = Toast(a2);
                live.toast!!.duration = Toast.LENGTH_SHORT;
                val toast2 = live.toast!!;
                toast2.setGravity(live.gravity, 0, live.yOffset);

                val txtC = ErrorToast.Companion.binding;
                val sc = "出现错误：" + live.code;
                (txtC.codeText as TextView).text = sc;
                val txtM = ErrorToast.Companion.binding;
                (txtM.messageText as TextView).text = live.message;
                val txtR = ErrorToast.Companion.binding;
                (txtR.reqIdText as TextView).text = live.reqId;

                val toast3 = live.toast!!;
                val rootV = ErrorToast.Companion.binding;
                toast3.view = rootV.rootLayout as ConstraintLayout;
                val toast4 = live.toast!!;
                toast4.show();
                // Dropping the activity reference here means the next call must set the context
                // again before it reaches live.context!!.
                live.context = null;
            }
        }
    }

}
