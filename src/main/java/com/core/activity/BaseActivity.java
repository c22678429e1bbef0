/*
 * Hosts a title bar and a content area of fragments, and gives each subclass shared plumbing for
 * navigation, refresh, permissions, results and broadcasts. onCreate builds the view from
 * getSettings(), creates a ServerDataAccesser from getDataEngineSettings(), and registers two
 * receivers: a local refresh receiver keyed on the concrete class name, and a connectivity
 * receiver. sendRefreshBroadcast queues a task. The next onResume runs it, reflectively calling a
 * method on a fragment obtained from FragmentFactory. The changeView overloads build hide/show
 * transactions; goBack sets a flag so the back-stack listener calls onFragmentBack on the fragment
 * now on top. Permission results, activity results and dynamic broadcasts are routed to callback
 * objects held in maps.
 */
package com.core.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.core.engine.impl.ServerDataAccesser;
import com.core.factory.FragmentFactory;
import com.core.fragment.BaseFragment;
import com.core.fragment.CenterFragment;
import com.core.fragment.TitleFragment;
import com.core.utils.AnimationHelper;
import com.core.utils.MyLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class  BaseActivity extends FragmentActivity {

    /**
     * Weak reference to the most recently created or resumed instance, so this static field does
     * not keep a destroyed activity alive; onCreate and onResume both reassign it.
     */
    public static WeakReference<BaseActivity> CONTEXT;
    private View contentView;
    private FragmentTransaction transaction;
    /**
     * 1 makes the back-stack listener ignore changes, so pushes made by changeView trigger no
     * callback. goBack sets -1 so that the following change calls onFragmentBack, and the listener
     * then resets it to 1.
     */
    private int  backStackState = 1;
    private ConnectivityReceiver  connectivityReceiver;
    private RefreshBroadcastReciever  refreshReceiver;
    /**
     * Bundle given to goBack and passed to onFragmentBack(Bundle) of the fragment returned to;
     * null selects the no-argument onFragmentBack.
     */
    private Bundle backBundle = null;
    private ServerDataAccesser dataAccesser;

    private FragmentManager  fragmentManager;
    /**
     * Refresh tasks queued by RefreshBroadcastReciever. onResume runs them in arrival order and
     * onDestroy clears them; offer and poll never block.
     */
    private LinkedBlockingDeque<Runnable>  pendingRunnables = new LinkedBlockingDeque<>();

    /**
     * handler
     */
    private Handler  handler;
    /**
     * 发送刷新广播
     * @param receiverClass  接收广播拥有方法的类
     * @param fragment  接收广播的fragtment
     * @param bundle  要传递的数据
     */
    public  void sendRefreshBroadcast(Class<?> receiverClass,Class<?>  fragment, Bundle bundle,String method) {
        // Must match the action onCreate registers, so receiverClass has to be the concrete
        // activity class; for example com.app.MainActivity gives
        // "com.framework.broadcast.refresh.com.app.mainactivity".
        String  action = "com.framework.broadcast.refresh." + receiverClass.getName().toLowerCase();
        Intent i = new Intent(action);
        if(bundle != null)
            i.putExtra("bundle", bundle);

        // With no method extra the receiving side falls back to calling initData.
        if(!TextUtils.isEmpty(method))
            i.putExtra("method", method);
        // A Class is Serializable, so the receiver reads it back with getSerializableExtra.
        i.putExtra("fragment", fragment);
        // LocalBroadcastManager delivers only to receivers registered with it inside this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /**
     * No method is sent, so the target fragment's initData is invoked.
     */
    public  void sendRefreshBroadcast(Class<?> receiverClass,Class<?>  fragment, Bundle bundle) {
        this.sendRefreshBroadcast(receiverClass,fragment,bundle,null);
    }

    public  void sendRefreshBroadcast(Class<?> receiverClass,Class<?>  fragment,String method) {
        this.sendRefreshBroadcast(receiverClass,fragment,null,method);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass settings must already be usable here, before anything else in onCreate
        // runs.
        contentView = getSettings().getContentView();
        this.setContentView(contentView);
        handler = new Handler();
        CONTEXT = new WeakReference<>(this);
        //初始化网络请求管理类
        this.dataAccesser = new ServerDataAccesser(this.getDataEngineSettings());
        /**
         * 收集app异常信息
         */
        CrashHandler.getInstance().init(this);

        /**
         * 获取fragmentmanager,设置事务物理回退监听时间
         */
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                // Only changes caused by goBack are reported; all others leave the state at 1 and
                // return here.
                if (backStackState == 1)
                    return;

                // Count after the pop has taken effect.
                int intEntryIndex = fragmentManager.getBackStackEntryCount();
                BaseFragment fragment;

                //回到主页
                if (intEntryIndex == 0) {
                    // Empty back stack means the user is back at the start, so the main fragment
                    // named in the settings receives the callback.
                    fragment = FragmentFactory.getFragment(BaseActivity.this,getSettings().getMainFragment());
                }
                else {
                    // Both branches select the top entry, count - 1: a count of 3 gives index 2,
                    // and a count of 1 gives index 0.
                    if (intEntryIndex > 1)
                        intEntryIndex = intEntryIndex - 1;
                    else
                        intEntryIndex = 0;
                    Toast.makeText(getApplicationContext(), ""+fragmentManager.getBackStackEntryAt(intEntryIndex).getName(), Toast.LENGTH_SHORT).show();
                    // Entry names are the full content-fragment class names recorded by
                    // changeView, which FragmentFactory resolves back to an instance.
                    fragment = FragmentFactory.getFragment(BaseActivity.this,fragmentManager.getBackStackEntryAt(intEntryIndex).getName());
                }
                // The instanceof test also filters out a null result from the factory.
                if (fragment instanceof BaseFragment) {
                    if (backBundle == null)
                        fragment.onFragmentBack();
                    else
                        fragment.onFragmentBack(backBundle);
                }
                // Resetting here means the next non-goBack change is ignored again.
                backStackState = 1;
            }
        });
        refreshReceiver = new RefreshBroadcastReciever();
        //每一个activity都会有一个独立的刷新广播,独立的接收地址
        String  action = "com.framework.broadcast.refresh."+this.getClass().getName().toLowerCase();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,new IntentFilter(action));
        connectivityReceiver = new ConnectivityReceiver();
        // System connectivity broadcasts use the normal Context registration; onDestroy
        // unregisters the receiver.
        this.registerReceiver(connectivityReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onCreate");
    }

    /**
     * Does not refresh immediately. It queues a task for the next onResume, so a refresh sent
     * while this activity is already in the foreground waits until it is paused and resumed again.
     */
    public class RefreshBroadcastReciever  extends  BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            //刷新任务投入队列
            pendingRunnables.offer(new Runnable() {
                @Override
                public void run() {
                    // Fragment class that the sender stored under the "fragment" extra.
                    Class  target = (Class)intent.getSerializableExtra("fragment");

                    BaseFragment fragment = FragmentFactory.getFragment(BaseActivity.this,target);

                    try {
                        String  methodname = "initData";
                        if(intent.getStringExtra("method") != null)
                            methodname = intent.getStringExtra("method");

                        //为刷新的fragment赋值bundle数据
                        Bundle  bundle = intent.getBundleExtra("bundle");

                        // Writes the bundle straight into the fragment even if its state is
                        // already saved; a null bundle keeps the existing arguments.
                        forceArguments(fragment, bundle);
                        // getDeclaredMethod finds only a no-argument method declared on target
                        // itself, not an inherited one; setAccessible lets private methods be
                        // called. A missing method or an exception during invoke is printed and
                        // swallowed.
                        Method  m = target.getDeclaredMethod(methodname);
                        m.setAccessible(true);
                        m.invoke(fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating here keeps contentView, and therefore getView, in step with layouts set by
        // resource id.
        contentView = View.inflate(this,layoutResID,null);
        this.setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onResume");
        // Re-pointing CONTEXT here makes it track whichever activity is currently in the
        // foreground.
        CONTEXT = new WeakReference<BaseActivity>(this);
        MyLog.outLogDetail("refresh:阻塞队列长度"+pendingRunnables.size());
        // poll returns null once the queue is empty, which ends the loop; each queued refresh runs
        // once, in FIFO order, on this thread.
        while (true)
        {
            Runnable  r = pendingRunnables.poll();
            if(r != null)
                r.run();
            else
                return;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onRestoreInstanceState");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered from the same manager it was registered with in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        this.unregisterReceiver(connectivityReceiver);
        //注销所有注册的广播接收者
        Iterator<Map.Entry<String, ArrayList<OnBroadCastResultCallBack>>>  it =
                this.broadcastCallbacks.entrySet().iterator();
        // Unregisters every receiver created by registerReceiver(String,
        // OnBroadCastResultCallBack), across all actions.
        while (it.hasNext())
        {
            Map.Entry<String, ArrayList<OnBroadCastResultCallBack>> entry = it.next();
            ArrayList<OnBroadCastResultCallBack> callbacks = entry.getValue();
            for(OnBroadCastResultCallBack call : callbacks)
                this.unregisterReceiver(call.receiver);
        }
        this.broadcastCallbacks.clear();
        this.pendingRunnables.clear();
        FragmentFactory.removeFragment(this);
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onLowMemory");
    }

    /**
     * One instance serves a whole requestPermissions call. mPermissions holds the requested array,
     * and grantedPermissions collects grants until its size equals that array's length, at which
     * point onAllGrantSuccess fires.
     */
    public static abstract  class  OnRequestPermissionsCallBack {
        /**
         * 某个权限请求成功时会回调到这个实现
         * @param requestCode  你请求的权限在列表中 的索引
         */
        public void onGrantSuccess(int requestCode,String permission){

        }

        /**
         * 某个权限请求失败时会回调到这个方法
         * @param requestCode 你请求的权限在列表中的索引
         */
        public void onGrantFaild(int requestCode,String permission){

        }
        //权限列表中所有的权限都请求成功时会回调这个方法

        public abstract void  onAllGrantSuccess();

        /**
         * Set by requestPermissions; the indices reported to onGrantSuccess and onGrantFaild refer
         * to this array.
         */
        public String[]  mPermissions;

        private List<String>  grantedPermissions = new ArrayList<>();
    }

    /**
     * Keyed by permission name, so a later request for the same permission replaces the earlier
     * callback.
     */
    private Map<String,OnRequestPermissionsCallBack> permissionCallbacks = new HashMap<String, OnRequestPermissionsCallBack>();
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        for (int i=0;i<permissions.length;i++)
        {
            String    permission = permissions[i];
            OnRequestPermissionsCallBack  callBack = permissionCallbacks.get(permission);
            if(callBack != null) {
                // Index of the permission in the caller's own array, not the system request code.
                // For example, if {CAMERA, STORAGE} was requested and only STORAGE was still
                // pending, STORAGE reports 1.
                int  realRequestCode = -1;
                for (int j=0;j<callBack.mPermissions.length;j++)
                {
                    if(callBack.mPermissions[j].equals(permission)) {
                        realRequestCode = j;
                        break;
                    }
                }
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callBack.onGrantSuccess(realRequestCode,permission);
                    callBack.grantedPermissions.add(permission);
                }
                else {
                    callBack.onGrantFaild(realRequestCode, permission);
                }
                // Grants reported earlier by requestPermissions count too, so this fires when the
                // last outstanding grant arrives.
                if(callBack.grantedPermissions.size() == callBack.mPermissions.length)
                    callBack.onAllGrantSuccess();
            }
            // Each permission is removed after its result, so a callback receives each result only
            // once.
            permissionCallbacks.remove(permission);
        }
    }

    public void  requestPermissions(String[]  permissions, OnRequestPermissionsCallBack  callBack) {
        // Null or empty input and a null callback return without any callback being made.
        if(permissions == null || permissions.length==0)
            return;
        if(callBack == null)
            return;
        callBack.mPermissions = permissions;
        List<String> pendingPermissions = new ArrayList<>();
        for (int i=0;i<permissions.length;i++) {
            String permission = permissions[i];
            // Permissions already held are reported at once with their index; only missing ones
            // are mapped and requested from the system.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallbacks.put(permission, callBack);
                pendingPermissions.add(permission);
            }
            else {
                callBack.onGrantSuccess(i,permission);
                callBack.grantedPermissions.add(permission);
                // If every permission is already held, onAllGrantSuccess fires here and no system
                // dialog is shown.
                if(callBack.grantedPermissions.size() == callBack.mPermissions.length)
                    callBack.onAllGrantSuccess();
            }
        }
        // The request code is always 0; onRequestPermissionsResult matches results by permission
        // name instead.
        if(!pendingPermissions.isEmpty())
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 0);
    }

    /**
     * receiver is created by registerReceiver and is what onDestroy unregisters.
     */
    public static abstract class OnBroadCastResultCallBack {
        public abstract void  onReceive(Context context,Intent intent);
        private  BroadcastReceiver  receiver;
    }

    //存放广播接收者的map
    private Map<String,ArrayList<OnBroadCastResultCallBack>> broadcastCallbacks =
            new HashMap<String, ArrayList<OnBroadCastResultCallBack>>();
    /**
     * Throws on a null callback. Returns null without registering if this callback is already
     * listed for the action; otherwise returns whatever the framework registerReceiver returns.
     */
    public Intent  registerReceiver(final String action,OnBroadCastResultCallBack  callBack) {
        if(callBack == null)
            throw new RuntimeException("registerReceiver(final String action,OnBroadCastResultCallBack callBack)中的callBack不能为null!");
        // Each action's list is created lazily on first registration.
        if(broadcastCallbacks.get(action) == null)
            broadcastCallbacks .put(action, new ArrayList<OnBroadCastResultCallBack>());
        final ArrayList<OnBroadCastResultCallBack>  callbacks  = broadcastCallbacks .get(action);
        if(callbacks.contains(callBack))
            return null;
        callbacks.add(callBack);
        // Each callback gets its own receiver, even when it shares an action list with others.
        callBack.receiver = new BroadcastReceiver() {
                   @Override
                   public void onReceive(Context context, Intent intent) {
                       // Matching on receiver identity means only the callback that owns this
                       // receiver is invoked, although the list is shared.
                       for (OnBroadCastResultCallBack call : callbacks) {
                           if(call.receiver == callBack.receiver)
                               call.onReceive(context,intent);
                       }
                   }
               };
        final IntentFilter  filter = new IntentFilter(action);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        return Build.VERSION.SDK_INT >= 33 ? super.registerReceiver(callBack.receiver,filter,Context.RECEIVER_NOT_EXPORTED) : super.registerReceiver(callBack.receiver,filter);
    }

    /**
     * resultcode comes first and requestcode second, the reverse of onActivityResult's order.
     */
    public  interface  OnActivityResultCallBack{
        void onResult(int  resultcode,int  requestcode, Intent  data);
    }

    /**
     * One callback per request code; a later startActivityForResult with the same code overwrites
     * it.
     */
    private Map<Integer,OnActivityResultCallBack>  activityResultCallbacks =
            new  HashMap<Integer, OnActivityResultCallBack>();

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        try {
            OnActivityResultCallBack callBack = this.activityResultCallbacks .get(requestCode);
            // With no registered callback the result goes to every CenterFragment currently in the
            // fragment manager.
            if(callBack == null) {
                try {
                    // 2: 内容区的CenterFragment
                    List<BaseFragment>  fragments = this.getFragmentsByType(2);
                    for (BaseFragment f: fragments)
                        f.onActivityResult(requestCode, resultCode, data);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return;
            }
            // Removed after the call, so a callback fires for only one result.
            callBack.onResult(resultCode,requestCode,data);
            this.activityResultCallbacks.remove(requestCode);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reached only on the callback path or after a caught exception, because the fragment path
        // returns earlier.
        MyLog.outInnerLogDetail(this.getClass().getSimpleName()+" onActivityResult");
    }

    public void startActivityForResult (Intent intent, int requestCode, OnActivityResultCallBack callBack) {
        this.startActivityForResult(intent,requestCode,null,callBack);
    }

    public void  startActivityForResult (Intent intent, int requestCode, Bundle options, OnActivityResultCallBack callBack) {
        // Stored before launching, so the callback is in place however soon the result comes back.
        this.activityResultCallbacks.put(requestCode,callBack);
        super.startActivityForResult(intent,requestCode,options);
    }

    /**
     * 切换标题栏和content
     * @param titleFragment  切换后的标题栏fragment
     * @param titleBundle   新标题栏fragment带的数据
     * @param contentFragment  切换后的content
     * @param contentBundle  新content带的数据
     * @param backStack   是否加入回退
     */
    public void changeView(Fragment titleFragment , final Bundle titleBundle,
                           Fragment contentFragment, final Bundle contentBundle, boolean backStack) {
        // A new transaction on every call; the field keeps only the latest one.
        transaction = this.getSupportFragmentManager().beginTransaction();

        //是否播放默认的切换动画
        if (this.getSettings().getChangeViewAnimation() == AnimationHelper.ANIM_NONE)
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        else {
            //自定义动画切换
            int[] animRes = getSettings().getAnimationHelper().getFragmentAnimationResArray(this.getSettings().getChangeViewAnimation());
            // The helper array holds four ids in order: enter, exit, popEnter and popExit.
            applyAnimations(transaction, animRes[0], animRes[1],animRes[2], animRes[3]);
        }

        //为新的fragment赋值Arguments
        try {
            // setArguments throws once the fragment is added and its state saved; the catch then
            // writes both bundles directly. A null bundle is skipped, so the old arguments stay.
            if(titleBundle != null)
                titleFragment.setArguments(titleBundle);
            if(contentBundle != null)
                contentFragment.setArguments(contentBundle);
        }
        catch (Exception e) {
            forceArguments(titleFragment, titleBundle);
            forceArguments(contentFragment, contentBundle);
        }
        //判断标题是否加入事务
        if (!titleFragment.isAdded()) {
            // Added only on first use, tagged with its simple class name; later calls just show it
            // again.
            transaction.add(this.getSettings().getTitleBarId(), titleFragment, titleFragment.getClass().getSimpleName());
        }
        // 1: 标题栏的TitleFragment
        List<BaseFragment> listTitle = this.getFragmentsByType(1);
        // Every other visible TitleFragment is hidden, so only one title bar shows.
        for (BaseFragment f : listTitle) {
            if (!titleFragment.equals(f))
                if (f.isVisible())
                    transaction.hide(f);
        }
        transaction.show(titleFragment);

        //判断content是否加入事务
        if (!contentFragment.isAdded())
            transaction.add(this.getSettings().getContentId(), contentFragment, contentFragment.getClass().getSimpleName());

        // 2: 内容区的CenterFragment
        List<BaseFragment> listContent = this.getFragmentsByType(2);
        // Every other visible CenterFragment is hidden; title fragments are left alone here.
        for (BaseFragment f : listContent) {
            if (!contentFragment.equals(f))
                if (f.isVisible())
                    transaction.hide(f);
        }
        transaction.show(contentFragment);
        // The entry is named with the full class name, which the back-stack listener hands to
        // FragmentFactory.
        if (backStack)
            transaction.addToBackStack(contentFragment.getClass().getName());
        // Commits even after onSaveInstanceState, accepting that this change may be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
        // Called right after scheduling the commit; the transaction itself runs later on the main
        // thread.
        this.onViewChanged(contentFragment);
    }

    /**
     * 按类型筛选已添加的fragment
     * @param type 0:所有BaseFragment 1:TitleFragment 2:CenterFragment
     */
    private List<BaseFragment>  getFragmentsByType(int type) {
        // Type 1 selects TitleFragment, 2 CenterFragment and 0 any BaseFragment; any other value,
        // or a null fragment list, yields an empty list.
        List<BaseFragment>  selectList = new ArrayList<BaseFragment>();
        List<Fragment> allList = this.fragmentManager.getFragments();

        if(allList != null)
            for (Fragment f : allList) {
                switch (type)
                {
                    case 1:
                        if (f instanceof TitleFragment)
                            selectList.add((BaseFragment) f);
                        break;
                    case 2:
                        if (f instanceof CenterFragment)
                            selectList.add((BaseFragment) f);
                        break;
                    case 0:
                        if (f instanceof BaseFragment)
                            selectList.add((BaseFragment) f);
                        break;
                }
            }
        return selectList;
    }

    /**
     * 切换view
     * @param layoutId 放置切换view的容器id
     * @param newFragment  切换后的view
     */
    public void changeView(int layoutId, Fragment newFragment) {
        // Uses the ANIM_NONE resource array and passes a null bundle.
        this.changeView(layoutId, getSettings().getAnimationHelper().getFragmentAnimationResArray(AnimationHelper.ANIM_NONE), newFragment, null);
    }

    /**
     * 切换view
     * @param layoutId 放置切换view的容器id
     * @param animationResId 自定义切换动画
     * @param newFragment  切换后的view
     */
    public void changeView(int layoutId, int animationResId,Fragment newFragment) {
        this.changeView(layoutId, getSettings().getAnimationHelper().getFragmentAnimationResArray(animationResId), newFragment, null);
    }

    /**
     * 切换view
     * @param layoutId 放置切换view的容器id
     * @param animationResId 自定义切换动画
     * @param newFragment  切换后的view
     * @param newArgument fragment带的数据
     */
    public void changeView(int layoutId, int animationResId, Fragment newFragment, final Bundle newArgument) {
        this.changeView(layoutId, getSettings().getAnimationHelper().getFragmentAnimationResArray(animationResId), newFragment, newArgument);
    }

    /**
     * Writes the arguments straight into the fragment, for when setArguments refuses them because
     * its state is already saved. A null bundle leaves the fragment's arguments as they are.
     */
    private static void forceArguments(Fragment fragment, Bundle arguments) {
        if (arguments == null)
            return;
        try {
            // Reaches the support Fragment's private arguments field, bypassing the state check
            // inside setArguments.
            Field argumentsField = Fragment.class.getDeclaredField("mArguments");
            argumentsField.setAccessible(true);
            argumentsField.set(fragment, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换view
     * @param layoutId 放置切换view的容器id
     * @param animationRes 自定义切换动画数组
     * @param newFragment  切换后的view
     * @param newArgument fragment带的数据
     */
    public void changeView(int layoutId, int[] animationRes, Fragment newFragment, final Bundle newArgument) {
        // Unlike the title/content overload, this one hides every other visible BaseFragment in
        // all containers, adds no back-stack entry and does not call onViewChanged.
        transaction = this.getSupportFragmentManager().beginTransaction();
        try {
            // A null newArgument clears the existing arguments on this path; if setArguments
            // throws, forceArguments leaves them unchanged.
            newFragment.setArguments(newArgument);
        } catch (Exception e) {
            forceArguments(newFragment, newArgument);
        }

        // A null array skips custom animations; otherwise four entries are read.
        if(animationRes != null)
            applyAnimations(transaction, animationRes[0], animationRes[1],animationRes[2], animationRes[3]);

        if(!newFragment.isAdded())
            transaction.add(layoutId,newFragment,newFragment.getClass().getSimpleName());
        // 0: 所有BaseFragment
        List<BaseFragment>  listFragment = this.getFragmentsByType(0);

        for(BaseFragment f : listFragment) {
            if(f.equals(newFragment))
                continue;
            if(f.isVisible())
                transaction.hide(f);
        }
        transaction.show(newFragment);
        transaction.commitAllowingStateLoss();
    }

    private static void applyAnimations(FragmentTransaction transaction, int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter,exit,popEnter,popExit);
    }

    protected <T extends BaseFragment> T getFragment(Class<T> target) {
        return FragmentFactory.getFragment(this, target);
    }

    /**
     * 点击了手机的回退按钮
     */
    public void goBack() {
        this.goBack(null);
    }

    /**
     * 点击了手机的回退按钮
     */
    public void goBack(Bundle arguments) {
        // With nothing on the back stack the activity is finished.
        if(fragmentManager.getBackStackEntryCount() == 0) {
            BaseActivity.this.finish();
        }
        // popBackStack is asynchronous, so the flag and bundle must be set first; the listener
        // reads both when the pop happens.
        backStackState = -1;
        this.backBundle = arguments;
        fragmentManager.popBackStack();
    }

    public void changeView(Fragment titleFragment,Bundle titleArgument,Fragment contentFragment,final Bundle contentArgument){
        // Passes false, so no back-stack entry is added.
        this.changeView(titleFragment,titleArgument,contentFragment,contentArgument,false);
    }

    public void changeView(Fragment titleFragment,Fragment contentFragment,boolean backStack){
        // Passes no bundles, so existing arguments on both fragments are kept.
        this.changeView(titleFragment,null,contentFragment,null,backStack);
    }

    public void changeView(Fragment titleFragment,Bundle titleArgument,Fragment contentFragment) {
        this.changeView(titleFragment,titleArgument,contentFragment,null,false);
    }

    public void changeView(Fragment titleFragment,Fragment contentFragment){
        this.changeView(titleFragment,null,contentFragment,null,false);
    }

    public void changeView(Fragment titleFragment,Fragment contentFragment,final Bundle contentArgument){
        this.changeView(titleFragment,null,contentFragment,contentArgument,false);
    }

    /**
     * 在切换View时候可以处理一些自己的逻辑
     *
     * @param fragment
     */
    protected void onViewChanged(Fragment fragment) {

    }

    /**
     * Created in onCreate on the thread running it, normally the main thread.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取网络访问管理类
     * @return
     */
    public ServerDataAccesser getDataAccesser(){
        return this.dataAccesser;
    }

    public View getView() {
        return contentView;
    }

    /**
     * 判断某个acitivity是否打开
     * @param context
     * @return true 运行
     */
    public static boolean isAcitvityRunning(Context context,String activityName) {
        // Checks the top activity of every task getRunningTasks returns; on newer platforms that
        // list covers only the caller's own tasks.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo>  runningActivities = am.getRunningTasks(Integer.MAX_VALUE);
        if(runningActivities == null || runningActivities.isEmpty())
            return false;
        for(ActivityManager.RunningTaskInfo info : runningActivities) {
            if(info.topActivity.getClassName().equals(activityName))
                return true;
        }
        return false;
    }

    /**
     * 检测APP是否处于前台
     * @param context
     * @return
     */
    public static  boolean  isAppForeground(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first entry is the most recent task, so its top activity's package is compared with
        // this app's.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return (!tasks.isEmpty() &&  tasks.get(0).topActivity.getPackageName().equals(context.getPackageName()));
    }

    /**
     * 网络状态监听广播
     *
     */
    public class ConnectivityReceiver  extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A network type with no NetworkInfo is treated as UNKNOWN.
            State  mstate = mobile == null ? State.UNKNOWN : mobile.getState();
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            State  wstate = wifi == null ? State.UNKNOWN : wifi.getState();

            // These prints report the mobile state only.
            if (mstate == State.CONNECTED) {
                System.out.println("已连接");
            }
            if (mstate == State.CONNECTING) {
                System.out.println("正在连接");
            }
            if (mstate == State.DISCONNECTED) {
                System.out.println("已断开");
            }
            if (mstate == State.DISCONNECTING) {
                System.out.println("正在断开");
            }
            if (mstate == State.SUSPENDED) {
                System.out.println("挂起");
            }
            if (mstate == State.UNKNOWN) {
                System.out.println("位置");
            }
            try {
                // Close is reported only when both types are DISCONNECTED; a type that is UNKNOWN
                // does not count.
                if (mstate == NetworkInfo.State.DISCONNECTED && wstate ==NetworkInfo.State.DISCONNECTED) {
                    List<BaseFragment>  fragments = FragmentFactory.getFragments(BaseActivity.this);
                    for(BaseFragment f : fragments) {
                        if(f instanceof CenterFragment) {
                            ((CenterFragment) f).onNetWorkClose();
                        }
                    }
                }
                // Restore is reported when either mobile or Wi-Fi is CONNECTED.
                if (mstate == NetworkInfo.State.CONNECTED || wstate ==NetworkInfo.State.CONNECTED ) {
                    List<BaseFragment>  fragments = FragmentFactory.getFragments(BaseActivity.this);
                    for(BaseFragment f : fragments) {
                        if(f instanceof CenterFragment) {
                            ((CenterFragment) f).onNetWorkRestore();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@link BaseActivity}的自定义配置
     *
     */
    public interface BaseActivitySettings {

        /**
         * 根布局view
         *
         * @return
         */
        View getContentView();
        /**
         * 标题栏所在布局的id<br>
         * <Strong>标题栏的view为空的时候可以返回View.NO_ID</strong>
         *
         * @return
         */
        int getTitleBarId();

        /**
         * 内容栏所在布局的id
         *
         * @return
         */
        int getContentId();

        /**
         * 主页面的名称<br/>
         * 在App进入的时候进入的Fragment
         * @return
         */
        String getMainFragment();

        /**
         * 默认切换界面的动画类型，参见{@link AnimationHelper}
         *
         * @return
         */
        int getChangeViewAnimation();

        /**
         * 动画管理
         *
         * @return
         */
        AnimationHelper getAnimationHelper();

        /**
         * 大图缩放时候的动画
         *
         * @return
         */
        Animation getFillImageAnimtion();

        /**
         * 返回动态类所在包名
         *
         * @return
         */
        String getModelProtocalPackage();

        String getStorageRootName();

        int getLoadingBitmapResource();

        int getLoadingFialdBitmapResource();

    }

    /**
     * {@link ServerDataAccesser}的自定义配置
     *
     */
    public interface BaseEngineSettings {

        Handler getHandler();

        /**
         * 默认上下文
         *
         * @return
         */
        Context getContext();

        /**
         * 返回声明url的类
         *
         * @return
         */
        Class<?> getDeclareUrlPattenerClass();

        /**
         * 返回显示加载提示的dialog
         *
         * @return
         */
        Dialog getLoadingDialog();

        /**
         * 返回服务器基础路径
         *
         * @return
         */
        String getBaseUrl();

        /**
         * 返回上传文件的url
         *
         * @return
         */
        String getUploadUrl();

        String  getRequestUrl(String baseUrl,String  newUrlFragment);

        /**
         * 当一个网络访问的uiMode为UI_MODE_WAIT时显示的图片<br/>
         * 默认请求网络时显示的图片
         *
         * @return
         */
        int getRequestWaitingBitmapResource();

        /**
         * 接口返回的数据中总的代码不为0时候显示的图片
         *
         * @return
         */
        int getRequestServerErrorBitmapResource();

        /**
         * 网络连接超时的时候显示的图(仅仅在当前网络连接状态为已连接的时候)显示
         *
         * @return
         */
        int getRequestConnectTimeOutBitmapResource();

        /**
         * 请求的url不可用的时候显示(服务器返回404等)
         *
         * @return
         */
        int getRequestNoDataBitmapResource();

        /**
         * 在没网的情况下显示的图片(仅仅在网络连接状态未连接的情况下显示)
         *
         * @return
         */
        int getRequestNoNetBitmapResource();

        /**
         * 在访问网络时候,在访问之前进行的数据预处理
         *
         * @param originalJson 接口返回的原始json
         * @return 经预处理之后的json
         */
        String onPreParse(String originalJson);
    }

    /**
     * Called once in onCreate when the ServerDataAccesser is built.
     */
    public abstract BaseEngineSettings getDataEngineSettings();

    /**
     * Read in onCreate, in every title/content changeView call and in the back-stack listener, so
     * it should return the same values each time.
     */
    public abstract BaseActivitySettings getSettings();

}
