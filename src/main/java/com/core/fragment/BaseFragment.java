/*
 * Serves as the base for fragments hosted in a BaseActivity. onActivityCreated captures the root
 * view, then calls findView and setListener, then runs initData. That happens at once when the
 * activity's view-change animation setting is 0; otherwise it is deferred to the end of the
 * transition animation when the class is already cached. The fragment registers itself in
 * FragmentFactory under its class and removes that entry in onDetach. Navigation, data access,
 * receivers and permissions are passed on to the host activity through getAttachActivity, which
 * throws when the host is not a BaseActivity.
 */
package com.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.core.activity.BaseActivity;
import com.core.engine.impl.ServerDataAccesser;
import com.core.factory.FragmentFactory;
import com.core.manager.MemoryManager;
import com.core.utils.MyLog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Null until onActivityCreated, so findViewById must not be called earlier, for example from
	 * onCreateView.
	 */
	private View contentView;

	/**
	 * Becomes true once initData has run, so the animation-end listener does not run it a second
	 * time for this instance.
	 */
	private boolean dataInitialized;

	@Override
	public Context getContext() {
		return getActivity();
	}

	public View getContentView() {
		return this.contentView;
	}

	/**
	 * Returns null instead of throwing when the host is missing or is not a BaseActivity, as
	 * getDataAccesser does below.
	 */
	public Handler getHandler() {
		if (this.getActivity() != null
			&& this.getActivity() instanceof BaseActivity) {
			return ((BaseActivity) this.getActivity()).getHandler();
		} else {
			return null;
		}
	}

	public BaseActivity getAttachActivity() {
		if (getActivity() != null
			&& getActivity() instanceof BaseActivity) {
			return (BaseActivity) getActivity();
		} else {
			throw new RuntimeException(BaseFragment.class.getName()
				+ "的所属Activity的类型必须是:"
				+ BaseActivity.class.getName());
		}
	}

	public ServerDataAccesser getDataAccesser() {
		if (this.getActivity() != null
			&& this.getActivity() instanceof BaseActivity) {
			return ((BaseActivity) this.getActivity()).getDataAccesser();
		} else {
			return null;
		}
	}

	public Intent registerReceiver(String action, BaseActivity.OnBroadCastResultCallBack broadCastResultCallBack) {
		return getAttachActivity().registerReceiver(action, broadCastResultCallBack);
	}

	public void requestPermissions(String[] permissions, BaseActivity.OnRequestPermissionsCallBack onRequestPermissionsCallBack) {
		getAttachActivity().requestPermissions(permissions, onRequestPermissionsCallBack);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "----onCreate");
	}

	@Override
	public abstract View onCreateView(LayoutInflater inflater,
	                                  ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		contentView = getView();
		findView();
		setListener();
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			// An animation setting of 0 means no view-change animation, so no end callback will
			// come and data is initialised now.
			if (activity.getSettings().getChangeViewAnimation() == 0) {
				//如果是什么都没有的界面切换
				FragmentFactory.addFragment(getActivity(), getClass(), this);
				initData();
				// Logs memory two seconds later through the host's handler. getHandler is non-null
				// here because this branch runs only for a BaseActivity host.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						MemoryManager.showMem();
					}
				}, 2000);
				dataInitialized = true;
				MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onActivityCreated");
				return;
			}
		}
		// On the animated path, initData runs now only if no fragment of this class is cached yet.
		// Otherwise it is left to onAnimationEnd, which runs it only when this instance has not
		// initialized, so a cached instance returned to does not load its data again.
		boolean hasFragment = FragmentFactory.hasFragment(getActivity(), getClass());//判断从缓存中是否已经获取过了,以保证该页仅仅只初始化一次
		if (!hasFragment) {
			FragmentFactory.addFragment(getActivity(), getClass(), this);//先保存起来，以便下次获取，保证唯一性
			initData();
			dataInitialized = true;
		}
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onActivityCreated");
	}

	/**
	 * 在存入Fragment缓存的时候，要注意此方法的调用时机，xml的加载是在onCreatView()方法里面
	 */
	protected abstract void initData();

	/**
	 * Searches inside contentView, so the ids must belong to this fragment's layout.
	 */
	protected View findViewById(int id) {
		return contentView.findViewById(id);
	}

	protected <T extends BaseFragment> T getFragment(Class<T> clazz) {
		return FragmentFactory.getFragment(getActivity(), clazz);
	}

	protected abstract void findView();

	protected abstract void setListener();

	/**
	 * Each changeView overload forwards to the host activity, passing null for any bundle it does
	 * not take.
	 */
	public void changeView(Fragment curr, Bundle currBundle,
	                       Fragment dest, Bundle destBundle) {
		getAttachActivity().changeView(curr, currBundle, dest, destBundle);
	}

	public void changeView(Fragment curr, Fragment dest, Bundle destBundle) {
		getAttachActivity().changeView(curr, null, dest, destBundle);
	}

	public void changeView(Fragment curr, Bundle currBundle, Fragment dest) {
		getAttachActivity().changeView(curr, currBundle, dest, null);
	}

	public void changeView(Fragment curr, Fragment dest) {
		getAttachActivity().changeView(curr, null, dest, null);
	}

	public void changeView(int viewId, Fragment frag) {
		getAttachActivity().changeView(viewId, frag);
	}

	public void changeView(int viewId, int type, Fragment frag, Bundle bunde) {
		getAttachActivity().changeView(viewId, type, frag, bunde);
	}

	public void changeView(int viewId, int type, Fragment frag) {
		getAttachActivity().changeView(viewId, type, frag);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
	                                   int nextAnim) {
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			// Returning null here matches the immediate initData in onActivityCreated for the zero
			// setting.
			if (activity.getSettings().getChangeViewAnimation() == 0) {
				//如果是什么都没有的界面切换
				return null;
			}
		}
		// nextAnim of 0 means the transaction has no custom animation, so there is nothing to load.
		if (nextAnim == 0) {
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
		// The listener is attached whichever way the transition runs, because enter is not
		// checked, so the end of an exit animation can also trigger initData if it has not run
		// yet.
		Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				//当切换动画播放后，再执行初始化
				if (!dataInitialized) {
					initData();
					dataInitialized = true;
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onCreateAnimation");
		return anim;
	}

	public void goBack() {
		getAttachActivity().goBack();
	}

	public void goBack(Bundle bundle) {
		getAttachActivity().goBack(bundle);
	}

	public void onFragmentBack(Bundle bundle) {

	}

	public void onFragmentBack() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onAttach");
	}

	@Override
	public void onStart() {
		super.onStart();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onResume");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onSaveInstanceState");
	}

	@Override
	public void onStop() {
		super.onStop();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MyLog.outInnerLogDetail(getClass().getSimpleName() + "-----onDetach");
		// After this removal hasFragment reports false for the class, and
		// FragmentFactory.getFragment builds a new instance next time.
		FragmentFactory.removeFragment((BaseActivity) this.getActivity(), this.getClass());
		System.gc();
	}

	@Override
	public void onClick(View v) {

	}

}
