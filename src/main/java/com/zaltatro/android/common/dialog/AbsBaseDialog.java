/*
 * Hosts a Dialog inside a fragment. getLayoutInflater creates the Dialog before the view is built,
 * and onActivityCreated moves the fragment's view into it and registers the listeners. onStart
 * shows the Dialog, onStop hides it and onDestroyView dismisses it. Every dismissal goes through
 * setViewCreated, which either pops the back stack entry in backStackId or removes the fragment
 * with a transaction. The dismissing, dismissed and stateSaved flags are shared by these callbacks
 * so that a close started from any of them does not start a second removal.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.tv.android.R;

public abstract class AbsBaseDialog extends AbsBaseFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	/**
	 * Default theme; onSaveInstanceState writes it only when it differs from this style, and
	 * onCreate falls back to it.
	 */
	int theme = R.style.Kugou_Theme_Dialog;
	boolean cancelable = true;
	/*packaged*/ boolean dismissed;
	/*packaged*/ boolean dismissing;
	/*packaged*/ boolean stateSaved;
	/*packaged*/ Dialog dialog;
	/**
	 * -1 means no back stack entry, so setViewCreated commits a remove transaction; a value of 0
	 * or more pops that entry instead.
	 */
	int backStackId = -1;
	/**
	 * Dismiss the dialog and remove the current fragment.
	 */
	public void dismissDialog() {
		// Passes true, so the remove transaction is committed allowing state loss.
		setViewCreated(true);
	}

	/**
	 * dismissing is set before dialog.dismiss() so that if onDismiss re-enters this method, the
	 * guard stops a second removal; nulling dialog keeps onDestroyView from dismissing it again.
	 */
	void setViewCreated(boolean canAllowStateLoss) {

		if(!dismissing) {
			dismissing = true;
			stateSaved = false;
			if(dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dismissed = true;
			if(backStackId >= 0) {
				// POP_BACK_STACK_INCLUSIVE also pops the recorded entry itself; resetting to -1
				// keeps a later call from popping again.
				getFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				backStackId = -1;
			} else {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.remove(this);
				// commit() throws once the activity's state has been saved, and
				// commitAllowingStateLoss does not.
				if(canAllowStateLoss) {
					ft.commitAllowingStateLoss();
				} else {
					ft.commit();
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Clears dismissing on reattach so that a later dismissDialog runs again.
		if(!stateSaved) {
			dismissing = false;
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Marks dismissing after detach, so setViewCreated does nothing while the fragment has no
		// activity.
		if(!stateSaved) {
			if(!dismissing) {
				dismissing = true;
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			// Keys match those written by onSaveInstanceState; missing keys mean the defaults,
			// which is why the writer skips them.
			theme = savedInstanceState.getInt("android:theme", R.style.Kugou_Theme_Dialog);
			cancelable = savedInstanceState.getBoolean("android:cancelable", true);
			backStackId = savedInstanceState.getInt("android:backStackId", -1);
		}
	}


	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		// Creates the Dialog from this hook so it exists before onActivityCreated;
		// requestWindowFeature has to come before setContentView, which happens there.
		dialog = createDialog();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return super.getLayoutInflater(savedInstanceState);
	}

	Dialog createDialog() {
		return new Dialog(getActivity(), theme);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();
		if(view != null) {
			// The view becomes the dialog's content, and a view that already has a parent cannot
			// be given a second one.
			if(view.getParent() != null) {
				throw new IllegalStateException("AbsBaseDialog can not be attached to a container view");
			}
			dialog.setContentView(view);
		}

		dialog.setOwnerActivity(getActivity());
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(true);
		// With this fragment as listener, a close from the back key or an outside touch reaches
		// onDismiss and removes the fragment.
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		if(savedInstanceState != null) {
			Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
			if(dialogState != null) {
				dialog.onRestoreInstanceState(dialogState);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if(dialog != null) {
			// Showing clears dismissed, so a close the dialog makes on its own leads to fragment
			// removal.
			dismissed = false;
			dialog.show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(dialog != null) {
			Bundle dialogState = dialog.onSaveInstanceState();
			if(dialogState != null) {
				outState.putBundle("android:savedDialogState", dialogState);
			}
		}
		// Defaults are left out of the bundle; onCreate restores them from its fallback values.
		if(theme != R.style.Kugou_Theme_Dialog) {
			outState.putInt("android:theme", theme);
		}
		if(!cancelable) {
			outState.putBoolean("android:cancelable", cancelable);
		}
		if(backStackId != -1) {
			outState.putInt("android:backStackId", backStackId);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(dialog != null) {
			// hide keeps the window and its state so that onStart can show it again.
			dialog.hide();
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(dialog != null) {
			// dismissed is set first so that the onDismiss callback does not start a fragment
			// removal during view teardown.
			dismissed = true;
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only a close not started by this class, while dismissed is false, removes the fragment.
		if(!dismissed) {
			setViewCreated(true);
		}
	}


	@Override
	public void sendBroadcastIntent(Intent intent) {
		if(!dismissed) {
			dialog.getOwnerActivity().sendBroadcast(intent);
		}
	}


}
