/*
 * Builds the sample screen the tests start: a vertical root with a title box and a content box,
 * holding a Title fragment and a Content fragment. Content requests page 1 of BANNERS on load and
 * downloads a file on click. The nested Urls class holds the URL constants, whose annotations give
 * each request its parameter names and options. Banners and Banner are the beans whose
 * MappingLayout and MappingView annotations tie fields to layouts and views. getDataEngineSettings
 * and getSettings each build their settings object once and return that same object afterwards.
 */
package com.core.example;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.activity.BaseActivity;
import com.core.activity.Constants;
import com.core.annotation.AccessParameterNames;
import com.core.annotation.AccessSettings;
import com.core.annotation.MappingLayout;
import com.core.annotation.MappingLocalJson;
import com.core.annotation.MappingView;
import com.core.download.Downloader;
import com.core.engine.impl.DefaultBaseEngineSettings;
import com.core.fragment.TitleFragment;
import com.core.model.ProgressInfo;
import com.core.smartview.ISmartView;
import com.core.smartview.SmartFragment;
import com.core.utils.AnimationHelper;
import com.jalberia.allshareclient.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The framework's example: a BaseActivity with a title and a content fragment. The content (a SmartFragment,
 * i.e. a CenterFragment) asks the server for its banners through the data engine, SmartView binds them to
 * the list, and its button downloads a file through Downloader. The server is the system property
 * allshare.baseUrl (default http://127.0.0.1:8080/).
 */
public class ExampleActivity extends BaseActivity {

    /** The URL constants: parameter names and request settings per constant. */
    public static class Urls {
        /**
         * One name, page, so each request passes exactly one value; with persistence true,
         * EngineTest gets the stored bean back when it later asks offline.
         */
        @AccessParameterNames({"page"})
        @AccessSettings(hasDialog = false, persistence = true, mandatoryRefresh = false, accessMethod = Constants.METHOD_GET)
        public static final String BANNERS = "banner/banners";

        /**
         * No parameter names, and the answer is read from local.json, where EngineTest finds the
         * title of its first banner.
         */
        @AccessParameterNames({})
        @AccessSettings(hasDialog = false, persistence = false, mandatoryRefresh = true, accessMethod = Constants.METHOD_GET)
        @MappingLocalJson(value = "local.json", useLocalData = true)
        public static final String LOCAL = "example/local";

        /** Without settings: asked through the overload that takes the options. */
        @AccessParameterNames({"bannerId"})
        public static final String DETAIL = "banner/detail";

        /**
         * The single value is a file path, sent by POST as the test's upload.
         */
        @AccessParameterNames({"file:file"})
        @AccessSettings(hasDialog = false, persistence = false, mandatoryRefresh = true, accessMethod = Constants.METHOD_POST)
        public static final String UPLOAD = "upload";
    }

    @MappingLayout(R.layout.core_example)
    public static class Banners {
        /**
         * The list bean is bound to lv_core_banners, and each Banner inside it uses the
         * core_example_item layout.
         */
        @MappingView(R.id.lv_core_banners)
        ArrayList<Banner> banners;

        public ArrayList<Banner> getBanners() {
            return banners;
        }
    }

    @MappingLayout(R.layout.core_example_item)
    public static class Banner {
        @MappingView(R.id.tv_core_banner)
        String title;
        /**
         * Carries no MappingView, so it is reached only through getImgUrl.
         */
        String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * A plain TextView title; findView and setListener have nothing to wire.
     */
    public static class Title extends TitleFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(getContext());
            title.setText("com.core example");
            return title;
        }

        @Override
        protected void findView() {
        }

        @Override
        protected void setListener() {
        }
    }

    public static class Content extends SmartFragment implements Downloader.ProgressListener {
        @Override
        public int loadLayout() {
            return R.layout.core_example;
        }

        @Override
        public void loadData() {
            // Asks for page 1 of BANNERS with Banners as the bean type.
            $(Urls.BANNERS, new String[]{"1"}, Banners.class);
        }

        @Override
        protected void setListener() {
            findViewById(R.id.btn_core_download).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The base URL comes from the same engine settings as the data requests, so the
            // download follows the allshare.baseUrl property too.
            String url = getAttachActivity().getDataEngineSettings().getBaseUrl() + "files/app-1.1.apk";
            Downloader downloader = Downloader.getInstance(getActivity());
            // Registers for this URL's progress before queuing it under the name app-1.1;
            // onProgress and onInfo then write to tv_core_status.
            downloader.addProgressListener(url, this);
            downloader.addTask(url, null, "app-1.1");
        }

        @Override
        public void onViewCreated(ISmartView<? extends View> smartView) {
        }

        @Override
        public void onDataAttached(ISmartView<? extends View> smartView) {
        }

        /**
         * The fraction is scaled and truncated, so progress 0.376 shows as 37%.
         */
        @Override
        public void onProgress(ProgressInfo info) {
            ((TextView) findViewById(R.id.tv_core_status)).setText("下载中 " + (int) (info.progress * 100) + "%");
        }

        @Override
        public void onStatusChanged(String url, int status) {
        }

        /**
         * Shows the extra text as is; ExampleTest waits for it to be the downloaded file's path.
         */
        @Override
        public void onInfo(String url, int info, String extra) {
            ((TextView) findViewById(R.id.tv_core_status)).setText(extra);
        }
    }

    /**
     * Both settings objects start null and are filled by their getters on first use.
     */
    private BaseActivitySettings settings;
    private BaseEngineSettings engineSettings;
    /**
     * Fresh view IDs, one per box, shared by getContentView, getTitleBarId and getContentId so the
     * framework is told the IDs of the boxes it was given.
     */
    private final int titleId = View.generateViewId(), contentId = View.generateViewId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeView(new Title(), new Content());
    }

    @Override
    public BaseEngineSettings getDataEngineSettings() {
        // Built once per activity. getBaseUrl reads the property on every call, so a test can move
        // the server between requests.
        if (engineSettings == null) engineSettings = new DefaultBaseEngineSettings(this) {
            @Override
            public String getBaseUrl() {
                return System.getProperty("allshare.baseUrl", "http://127.0.0.1:8080/");
            }

            @Override
            public Class<?> getDeclareUrlPattenerClass() {
                return Urls.class;
            }

            @Override
            public String getRequestUrl(String baseUrl, String name) {
                // Plain concatenation, so the base URL must end with a slash: the default base
                // plus banner/banners gives .../banner/banners.
                return baseUrl + name;
            }

            /** The server answers {code, msg, data}: the beans are read from its data. */
            @Override
            public String onPreParse(String json) {
                // Unwraps the envelope, so {"code":0,"data":{"banners":[...]}} becomes
                // {"banners":[...]}; text that is not JSON or has no data object is returned
                // unchanged.
                try {
                    return new JSONObject(json).getJSONObject("data").toString();
                } catch (Exception e) {
                    return json;
                }
            }
        };
        return engineSettings;
    }

    @Override
    public BaseActivitySettings getSettings() {
        if (settings == null) settings = new BaseActivitySettings() {
            @Override
            public View getContentView() {
                LinearLayout root = new LinearLayout(ExampleActivity.this);
                root.setOrientation(LinearLayout.VERTICAL);
                for (int id : new int[]{titleId, contentId}) {
                    View box = new android.widget.FrameLayout(ExampleActivity.this);
                    box.setId(id);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the title box is only as tall
                    // as its content, and the content box is given full height.
                    root.addView(box, new LinearLayout.LayoutParams(-1, id == titleId ? -2 : -1));
                }
                return root;
            }

            @Override
            public int getTitleBarId() {
                return titleId;
            }

            @Override
            public int getContentId() {
                return contentId;
            }

            @Override
            public String getMainFragment() {
                // The main fragment is named by its class name, not passed as an instance.
                return Content.class.getName();
            }

            @Override
            public int getChangeViewAnimation() {
                // No animation on page changes; the helper below returns four zeros for any
                // direction.
                return AnimationHelper.ANIM_NONE;
            }

            @Override
            public AnimationHelper getAnimationHelper() {
                return new AnimationHelper() {
                    @Override
                    public int[] getFragmentAnimationResArray(int animationDirective) {
                        return new int[4];
                    }
                };
            }

            @Override
            public Animation getFillImageAnimtion() {
                return null;
            }

            // The protocol package is this test package, where Banners and Banner live.
            @Override
            public String getModelProtocalPackage() {
                return "com.core.example";
            }

            @Override
            public String getStorageRootName() {
                return "core-example";
            }

            @Override
            public int getLoadingBitmapResource() {
                return 0;
            }

            @Override
            public int getLoadingFialdBitmapResource() {
                return 0;
            }
        };
        return settings;
    }
}
