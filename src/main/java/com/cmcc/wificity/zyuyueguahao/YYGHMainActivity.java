/*
 * Hosts the five-tab main screen of the booking module and passes data between screens through
 * static fields. onCreate builds one tab per entry of the parallel tabClasses and tabIcons arrays,
 * initialises shared helpers such as the image loader and preferences, and then records itself as
 * the instance that getInstance returns. Other code can switch to tab 1 (HospitalSelectFragment)
 * through totab1 or toTab1FromGuaHaoRecord, or by setting QueryOrgAndDoctorActivity.switchToTab1,
 * which onResumeFragments checks. tabHost is assigned only in onCreate, so the tab-switching
 * methods and back handling depend on onCreate having run first.
 */
package com.cmcc.wificity.zyuyueguahao;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity;
import com.cmcc.wificity.guahao.attention.ConcernFragment;
import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.booking.HomeFragment;
import com.cmcc.wificity.guahao.booking.HospitalSelectFragment;
import com.cmcc.wificity.guahao.fast.SelectDepartmentFragment;
import com.cmcc.wificity.guahao.healthsign.HealthLogFragment;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.guahao.utils.AppInitializer;
import com.cmcc.wificity.guahao.utils.AppPreferences;
import com.cmcc.wificity.guahao.view.LoadingManager;
import com.cmcc.wificity.guahao.view.ViewHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.support.v4.app.Fragment;
import com.pelvirex.plugin.support.v4.app.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号主页面
 */
public class YYGHMainActivity extends BaseFragmentActivity {
    public FragmentTabHost tabHost;
    public static AttentionDetailsBean mMyAttentionDetailsBean = new AttentionDetailsBean();
    /**
     * These pending values are shared by every instance of the activity and are written only by
     * totab1 and toTab1FromGuaHaoRecord.
     */
    public static int attentionPending = 0;
    public static int recordPending = 0;
    
    private Context context;
    private static YYGHMainActivity instance = null;

    /**
     * The entry at each index pairs with the tabIcons entry at the same index. The onCreate loop
     * runs over tabIcons.length, so both arrays must keep the same length and order.
     */
    private Class<?>[] tabClasses = new Class<?>[]{
            HomeFragment.class, /*首页*/
            HospitalSelectFragment.class,/*按医院*/
            SelectDepartmentFragment.class,/*按科室*/
            HealthLogFragment.class,/*健康日志*/
            ConcernFragment.class/*关注专家*/
    };
    
    private static final int[] tabIcons = new int[]{
            R.drawable.tab_bt_home_bg, /*首页*/
            R.drawable.tab_bt_byyy_bg,/*按医院*/
            R.drawable.tab_bt_bkss_bg,/*按科室*/
            R.drawable.tab_bt_jkrz_bg,/*健康日志*/
            R.drawable.tab_bt_gzzj_bg/*关注专家*/
    };
	/**
	 * This static list outlives any single activity and is emptied in onDestroy.
	 */
	public static List<Fragment> fragment_list = new ArrayList<Fragment>();
    public static int index = -1;
	public static boolean isYuyue = false;
	  static {
		// The native library is loaded once, when the class is first initialised. If it cannot be
		// found, that initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("wicity");
	    }
	 /** 
     * 获取当前对象的实例
     */  
    public static YYGHMainActivity getInstance(){  
        return instance;  
    }  
    
    /**
     * Only tab 1 unwinds the fragment back stack before returning to tab 0. From tabs 2 to 4, Back
     * jumps straight to tab 0, and from tab 0 it finishes the activity.
     */
    @Override
    public void onBackPressed() {
    	/*判断当前显示的选项*/
        if (tabHost.getCurrentTab() == 1){
			/*判断fragment是否栈中存在*/
        	if (!getSupportFragmentManager().popBackStackImmediate()) {
        		/*选项1,如果fragment栈中没有缓存fragment，恢复选项0，首页面*/
				tabHost.setCurrentTab(0);
			}
		}else if (tabHost.getCurrentTab() == 0){
			/*首页返回会退出应用*/
            finish();
		}else {
			/*其他选项跳转至选项0，首页页面*/
			tabHost.setCurrentTab(0);
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yygh_main_layout);
        this.context = this.getActivity();
        
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this.context, getSupportFragmentManager(), android.R.id.tabcontent);
        
        // For example, i = 2 creates the tab with tag "2", the icon tab_bt_bkss_bg and the
        // fragment SelectDepartmentFragment.
        for(int i = 0; i < this.tabIcons.length; i++){
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i));//设置页卡内容的id
            View indicatorView = LayoutInflater.from(this.context).inflate(R.layout.tab_mymain, null);//tab页卡的布局
            indicatorView.findViewById(R.id.bt_ll);
            ImageView iv = (ImageView) indicatorView.findViewById(R.id.iv);
            iv.setImageResource(this.tabIcons[i]);
            tabSpec.setIndicator(indicatorView);
            tabHost.addTab(tabSpec, this.tabClasses[i], null);
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // The shared instance is created only if it is missing, so one left by an earlier activity
        // is kept.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(this.context);
        }

        //网络请求图片配置类
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this.context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //初始化单列网络请求图片处理类
        ImageLoader.getInstance().init(configuration);

        AppInitializer.init(this.context);
        //初始化加载管理类
        if (LoadingManager.instance == null) {
            LoadingManager.instance = new LoadingManager(this.context);
        }
        ViewHelper.init(this.context);
         
        // The instance is published last, so getInstance never returns a half-initialised
        // activity.
        instance = this;
    }
    
    @Override
    public void onDestroy() {
    	//YYGHMainActivity销毁时也要清空list中存储的Fragment
    	fragment_list.clear();
    	super.onDestroy();
    	// getInstance no longer hands out this destroyed activity (a newer one may have replaced it).
    	if (instance == this) {
    		instance = null;
    	}
    }

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		// Back in front, this activity is handed out again (onDestroy of another may have cleared it).
		instance = this;
		// The flag is cleared before switching tabs, so one request causes only one switch.
		if (QueryOrgAndDoctorActivity.switchToTab1 == 1) {
			QueryOrgAndDoctorActivity.switchToTab1 = 0;
			tabHost.setCurrentTab(1);
		} 
	}
	 /**
	  * Starts as an empty bean, so code reading it before any switch sees a non-null value.
	  */
	 public static GuahaoRecordBean mGuahaoRecordBean = new GuahaoRecordBean();
		
		/**
		 * The bean and flag are stored in static fields before switching, so tab 1's fragment can
		 * read them. recordPending marks this source, and attentionPending the one in totab1.
		 */
		public void toTab1FromGuaHaoRecord(GuahaoRecordBean mGuahaoRecordBean,int pending) {
			
			YYGHMainActivity.mGuahaoRecordBean = mGuahaoRecordBean;
			YYGHMainActivity.recordPending = pending;
			tabHost.setCurrentTab(1);
		}
	 /**
	  * Works the same way as toTab1FromGuaHaoRecord, but sets the attention bean and counter
	  * instead.
	  */
	 public void totab1(AttentionDetailsBean mMyAttentionDetailsBean,int pending) {
			YYGHMainActivity.mMyAttentionDetailsBean = mMyAttentionDetailsBean;
			YYGHMainActivity.attentionPending = pending;
			tabHost.setCurrentTab(1);
		}
}
