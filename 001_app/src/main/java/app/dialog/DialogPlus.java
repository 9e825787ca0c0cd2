/*
 * Builds a dialog as a view tree placed into the activity's android.R.id.content frame, not as a
 * separate window. The constructor copies settings from a DialogPlusBuilder, inflates the root and
 * container, loads the two animations, resolves offsets, asks the holder for its body and wires
 * header, footer and click handlers. show adds the root to the content frame and gives the holder
 * a back-key listener. dismiss2 starts an animation with an AnimationListenerDispatcher and sets
 * animating, which turns away repeated calls.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import anim.AnimationListenerDispatcher;

import app.notify.CallbackRouter;

import cn.ps.asmr.R;

import com.orhanobut.dialogplus.ListHolder;

import config.ApiConfig;

import listener.ClickListenerDispatcher;

import touch.TouchListenerDispatcher;

public final class DialogPlus {
    /**
     * The activity's content frame; show adds rootView here and isShowing searches it.
     */
    public final ViewGroup contentView;
    public final ViewGroup container;
    public final ViewGroup rootView;
    public final Animation hideAnimation, showAnimation;
    public final DialogHolder holder;
    public final TouchListenerDispatcher touchListener;
    public final CallbackRouter dismissListener, showListener;
    public final DialogCallback callback;
    /**
     * When false, the back key is consumed without dismissing and the overlay gets no touch
     * listener.
     */
    public final boolean cancelable;
    /**
     * Set by dismiss2; while true, later dismiss2 calls return at once.
     */
    public boolean animating;

    public DialogPlus(DialogPlusBuilder builder) {
        this.touchListener = new TouchListenerDispatcher(this, 1);
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        Context context = builder.context;
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (builder.holder == null) {
            builder.holder = new ListHolder();
        }

        this.holder = builder.holder;
        this.callback = builder.callback;
        this.showListener = builder.showListener;
        this.dismissListener = builder.dismissListener;
        this.cancelable = builder.cancelable;
        this.contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.rootView = (ViewGroup) inflater.inflate(2131558468, this.contentView, false);
        // -1, -1 is MATCH_PARENT for width and height; setMargins takes left, top, right, bottom,
        // so the margins array uses that order.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(builder.margins[0], builder.margins[1], builder.margins[2], builder.margins[3]);
        this.rootView.setLayoutParams(params);
        this.rootView.findViewById(2131361984).setBackgroundResource(builder.overlayResId);
        this.container = (ViewGroup) this.rootView.findViewById(2131361980);
        this.container.setLayoutParams(builder.layoutParams);
        int animationId = builder.enterAnimationId;
        // An animation id of -1 means unset, and the resource then comes from
        // ApiConfig.getAnimationResource using the gravity, with false here and true for the exit
        // animation.
        this.showAnimation = AnimationUtils.loadAnimation(context, animationId == -1 ? ApiConfig.getAnimationResource(builder.gravity, false) : animationId);
        animationId = builder.exitAnimationId;
        this.hideAnimation = AnimationUtils.loadAnimation(context, animationId == -1 ? ApiConfig.getAnimationResource(builder.gravity, true) : animationId);
        int headerLayoutId = builder.headerLayoutId;
        LayoutInflater headerInflater = LayoutInflater.from(context);
        // -1 means no header; inflating with a null parent gives a view with no layout params
        // until a container adds it.
        View header = headerLayoutId != -1 ? headerInflater.inflate(headerLayoutId, null) : null;
        int footerLayoutId = builder.footerLayoutId;
        LayoutInflater footerInflater = LayoutInflater.from(context);
        View footer = null;
        if (footerLayoutId != -1) {
            footer = footerInflater.inflate(footerLayoutId, null);
        }

        int defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.dialogplus_default_center_margin);

        // unset offsets (-1) become the center margin for centered dialogs (17), otherwise 0
        int index = 0;
        // The loop writes back into builder.offsets. Example with defaultMargin 24 and offsets
        // {-1, 10, -1, -1}: gravity 17 gives {24, 10, 24, 24}, while gravity 80 gives {0, 10, 0,
        // 0}. A second build from the same builder sees the already resolved values.
        while (index < builder.offsets.length) {
            int[] offsets = builder.offsets;
            int offset = offsets[index];
            int gravity = builder.gravity;
            if (gravity != 17) {
                if (offset == -1) {
                    offset = 0;
                }
            } else if (offset == -1) {
                offset = defaultMargin;
            }

            offsets[index] = offset;
            ++index;
        }

        DialogHolder dialogHolder = this.holder;
        View view = dialogHolder.createView(inflater, this.rootView);
        // Only a CustomHolder's whole body gets this click wiring; header and footer get it for
        // every holder type.
        if (dialogHolder instanceof CustomHolder) {
            this.setDismissOnClick(view);
        }

        // Wiring comes before addHeader and addFooter, and both the wiring and the holder accept
        // null, which covers an unset layout.
        this.setDismissOnClick(header);
        dialogHolder.addHeader(header);
        this.setDismissOnClick(footer);
        dialogHolder.addFooter(footer);
        params = new FrameLayout.LayoutParams(-1, -1);
        // The resolved offsets become margins of the holder's outer view inside container.
        params.setMargins(builder.offsets[0], builder.offsets[1], builder.offsets[2], builder.offsets[3]);
        view.setLayoutParams(params);
        // Padding goes on the holder's content view, not on the outer view returned by createView.
        dialogHolder.getContentView().setPadding(builder.paddings[0], builder.paddings[1], builder.paddings[2], builder.paddings[3]);
        this.container.addView(view);
        if (this.cancelable) {
            // This is the overlay view that got builder.overlayResId; it gets the touch dispatcher
            // only when cancelable.
            this.rootView.findViewById(2131361984).setOnTouchListener(this.touchListener);
        }
    }


    /**
     * Recurses depth-first, last child to first, then handles the view itself. Views without an id
     * (-1) are skipped, and so are AdapterViews, since AdapterView rejects setOnClickListener with
     * an exception.
     */
    public final void setDismissOnClick(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int index = group.getChildCount() - 1; index >= 0; --index) {
                    this.setDismissOnClick(group.getChildAt(index));
                }
            }

            if (view.getId() == -1) return;
            if (view instanceof AdapterView) return;
            view.setOnClickListener(new ClickListenerDispatcher(this, 6));
        }
    }

    public final void dismiss2() {
        if (this.animating) {
            return;
        } else {
            // After the first call animating stays set, so later calls return early and start no
            // second animation.
            AnimationListenerDispatcher animationListener = new AnimationListenerDispatcher(this, 2);
            Animation animation = this.showAnimation;
            animation.setAnimationListener(animationListener);
            this.container.startAnimation(animation);
            this.animating = true;
        }
    }

    public final boolean isShowing() {
        // True when any view with the dialogPlusOverlay id, which CustomHolder's layout carries,
        // is under the content frame.
        return this.contentView.findViewById(R.id.dialogPlusOverlay) != null;
    }

    public final void show() {
        // Returning early keeps rootView from being added twice; addView would throw because the
        // view already has a parent.
        if (this.isShowing()) {
            return;
        }

        this.contentView.addView(this.rootView);
        Animation animation = this.hideAnimation;
        ViewGroup container = this.container;
        container.startAnimation(animation);
        // Focus on the container lets key events such as back reach the dialog's views.
        container.requestFocus();
        // For a CustomHolder, the forwarder installed in createView now passes key events to this
        // type 0 listener.
        DialogKeyListener keyListener = new DialogKeyListener(this, 0);
        this.holder.setOnKeyListener(keyListener);
    }
}
