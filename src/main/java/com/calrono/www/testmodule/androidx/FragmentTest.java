/*
 * A debugging screen for an ad SDK. Buttons read a placement id from a text field and call static
 * FORADS methods to load, check, show, hide or price an ad. The fragment passes itself as the
 * ForAdListener, so SDK callbacks return here, get written through LogUtil and raise toasts on the
 * UI thread. A broadcast receiver registered in onCreate appends every LogUtil line to allLogList,
 * which backs one RecyclerView. A search copies the matching lines into a second list and swaps
 * which RecyclerView is visible. Banner loading runs through two chained dialogs that set the
 * shared size and position fields before the final load call.
 */
package com.calrono.www.testmodule.androidx;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrono.www.FORADS;
import com.calrono.www.ForError;
import com.calrono.www.R;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.BannerSize;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.testmodule.FTGifImageView;
import com.calrono.www.testmodule.FTImageView;
import com.calrono.www.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ForAdListener so that loadAd and displayAd can hand this instance to the SDK as the
 * receiver of its ad events.
 */
public class FragmentTest extends Fragment implements ForAdListener {
    /**
     * Key under which newInstance stores the column count in the arguments Bundle; the code in
     * this class never reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private FTImageView mFTImageView;
    private FTGifImageView mGifImageView;
    /**
     * Source of the placement id for every ad button. Each handler trims the text and, except
     * getEcpm, does nothing when the result is empty.
     */
    private EditText et_posid;
    public static String TAG = "FragmentTest";
    private TextView tv_adinfo;
    private RelativeLayout rl_btnad;
    /**
     * Each adapter wraps its own list. The search list is rebuilt on every search, while the full
     * list grows with each broadcast and is emptied only by clearlog.
     */
    private AdapterLogList searchAdapter;
    private AdapterLogList allAdapter;
    private List<String> searchlogList;
    private List<String> allLogList;
    private RecyclerView rv_logAlllist;
    private RecyclerView rv_logSearchlist;
    private EditText et_searchText;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentTest() {
    }

    /**
     * Builds the fragment through setArguments so the column count is kept in the arguments Bundle
     * when the system recreates the fragment.
     */
    public static FragmentTest newInstance(int columnCount) {
        FragmentTest fragment = new FragmentTest();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate rather than with the view, so log lines broadcast while
        // the fragment exists are captured. Any exception is ignored and the fragment then simply
        // runs without log capture.
        try {
            logReceiver = new LogReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LogUtil.LOG_TEXT_ACTION);
            getActivity().registerReceiver(logReceiver, intentFilter);
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation picks one of two layouts. Both must contain every id that initView and
        // setListener look up, otherwise findViewById returns null and the next call on that view
        // throws.
        View view;
        // 判断横屏竖屏，加载不同的布局
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            view = inflater.inflate(R.layout.fragment_test_androidx_landscape, container, false);
        } else {
            // 竖屏
            view = inflater.inflate(R.layout.fragment_test_androidx, container, false);
        }
        initView(view);
        setListener(view);

        return view;
    }

    /**
     * Creates new lists and adapters each time a view is inflated, so after a rotation the log
     * display starts out empty.
     */
    private void initView(View view) {
        rv_logAlllist = view.findViewById(R.id.rv_logAlllist);
        rv_logSearchlist = view.findViewById(R.id.rv_logSearchlist);
        et_searchText = view.findViewById(R.id.et_logSearch);


        // The full log is shown first and the search results are hidden; logSearch and showAllLog
        // switch between the two.
        rv_logAlllist.setVisibility(View.VISIBLE);
        rv_logSearchlist.setVisibility(View.GONE);
        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager allLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity());

        searchlogList = new ArrayList<String>();
        allLogList = new ArrayList<String>();

        searchAdapter = new AdapterLogList(searchlogList);
        allAdapter = new AdapterLogList(allLogList);

        rv_logAlllist.setHasFixedSize(true);
        rv_logAlllist.setLayoutManager(allLayoutManager);
        rv_logAlllist.setAdapter(allAdapter);


        rv_logSearchlist.setHasFixedSize(true);  //固定大小
        rv_logSearchlist.setLayoutManager(searchLayoutManager);
        rv_logSearchlist.setAdapter(searchAdapter);

        mGifImageView = view.findViewById(R.id.iv_testgif);
        mFTImageView = view.findViewById(R.id.iv_FTImageView);
        tv_adinfo = view.findViewById(R.id.tv_adinfo);
        rl_btnad = view.findViewById(R.id.rl_btnad);
        et_posid = view.findViewById(R.id.et_posid);

        // The ad button row starts hidden, and no code in this class shows it again.
        rl_btnad.setVisibility(View.GONE);

    }

    /**
     * Binds each button id to the public method of the same purpose. The View argument is the
     * clicked button, and the handlers ignore it.
     */
    private void setListener(View view) {
        view.findViewById(R.id.btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAd(v);
            }
        });
        view.findViewById(R.id.btn_getEcpm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEcpm(v);
            }
        });
        view.findViewById(R.id.btn_loadBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBanner(v);
            }
        });
        view.findViewById(R.id.btn_checkIsLoaded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsLoaded(v);
            }
        });
        view.findViewById(R.id.showInterstitialAD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAd(v);
            }
        });

        view.findViewById(R.id.hiddeBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBanner(v);
            }
        });

        view.findViewById(R.id.btn_clearlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearlog(v);
            }
        });
        view.findViewById(R.id.btn_checkAdSpacePool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAdSpacePool(v);
            }
        });
        view.findViewById(R.id.btn_checkAdPool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAdPool(v);
            }
        });

        view.findViewById(R.id.btn_logSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSearch(v);
            }
        });
        view.findViewById(R.id.btn_showAllLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllLog(v);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Sends a one-element id array with this fragment as listener, so the result comes back
     * through onAdLoaded or onAdFailedToLoad.
     */
    public void loadAd(View view) {
        String posid = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(posid)) {
            FORADS.loadAd(new String[]{posid}, this);
        }
    }

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private LogReceiver logReceiver;


    /**
     * When the id field is empty the toast is built with empty text; otherwise the SDK's string is
     * shown as is.
     */
    public void getEcpm(View view) {

        String posid = et_posid.getText().toString().trim();
        final String finalEcpm = !TextUtils.isEmpty(posid) ? FORADS.fetchAdEcpm(posid) : "";

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FragmentTest.this.getContext(), finalEcpm, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Calls isLoaded first, so displayAd is only reached for a placement that already holds a
     * cached ad; otherwise a toast names the empty placement.
     */
    public void displayAd(View view) {

        String posid = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(posid)) {
            if (FORADS.isLoaded(posid)) {
                FORADS.displayAd(posid, this, getActivity());
            } else {
                Toast.makeText(ApplicationContext.mActivity, "广告位:" + posid + " 没有有效广告.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only reports whether the placement has a cached ad, through a toast; nothing is loaded or
     * shown.
     */
    public void checkIsLoaded(View view) {

        String posid = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(posid)) {
            boolean loaded = FORADS.isLoaded(posid);
            Toast.makeText(ApplicationContext.mActivity, "广告位:" + posid + (loaded ? "已成功缓存" : "没有缓存"), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Unregisters the receiver; any exception, such as when registration in onCreate had failed,
     * is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ApplicationContext.mActivity.unregisterReceiver(logReceiver);
        } catch (Exception e) {

        }

    }

    @Override
    public void onAdClosed(final ForAd ad) {

        LogUtil.print(TAG + " >> onAdClosed" + " : " + ad.toString());

        ApplicationContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, ad.getId(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Here ad may be null. In that case the message is just the error text; for an ad with id "a1"
     * it becomes " >> onAdFailedToLoad : a1" followed by the error text.
     */
    @Override
    public void onAdFailedToLoad(ForAd ad, ForError error) {
        String msg = "";


        if (ad != null) {
            msg = " >> onAdFailedToLoad" + " : " + ad.getId();
            LogUtil.print(TAG + " >> onAdFailedToLoad" + " : " + ad.toString());
        }

        // The error itself is used without a null check, so it must always be supplied.
        final String finalMsg = msg + error.toString();
        LogUtil.print(TAG + " >> onAdFailedToLoad" + " : " + error.toString());
        ApplicationContext.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, finalMsg, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Same message building as onAdFailedToLoad, with a null ad allowed and the error required.
     */
    @Override
    public void onAdFailedToDisplay(ForAd ad, ForError error) {

        String msg = "";

        if (ad != null) {
            msg = " >> onAdFailedToDisplay" + " : " + ad.getId();
            LogUtil.print(TAG + " >> onAdFailedToDisplay" + " : " + ad.toString());
        }

        final String finalMsg = msg + error.toString();
        LogUtil.print(TAG + " >> onAdFailedToDisplay" + " : " + error.toString());
        ApplicationContext.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.mActivity, finalMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only logged, so the line shows up in the on-screen list through the broadcast.
     */
    @Override
    public void onAdDisplayed(ForAd ad) {


        LogUtil.print(TAG + " >> onAdDisplayed" + " : " + ad.toString());

    }

    /**
     * For native ads, the JSON of the native data is sent to the log list indented by 4 spaces.
     * When the platform space holds no native ad, the literal text "null" is appended instead.
     */
    @Override
    public void onAdLoaded(final ForAd ad) {

        LogUtil.print(TAG + " >> onAdLoaded" + " : " + ad.toString());

        ApplicationContext.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad type string is matched case-insensitively against the native type id; any
                // other ad type produces only the log line above.
                if (ad.getAd_type().equalsIgnoreCase(AdType.NATIVEAD.getId())) {
                    // The cast assumes a native-typed ForAd is always an AdSpace; any other class
                    // would throw ClassCastException on the UI thread.
                    PlatformAdSpace nativeAd = ((AdSpace) ad).getNativeAd();
                    try {
                        LogUtil.sendMessageReceiver( "原生广告数据：\n"+ (nativeAd.getNativeAd() == null ? null : nativeAd.getNativeAd().toJSONObject().toString(4)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Shared by the two dialogs in loadBanner. The defaults match the preselected items (BOTTOM at
     * index 1, BANNER_50 at index 0), and each field keeps the last choice across later banner
     * loads.
     */
    BannerPosition position = BannerPosition.BOTTOM;
    BannerSize size = BannerSize.BANNER_50;

    @Override
    public void onAdClicked(ForAd ad) {


        LogUtil.print(TAG + " >> onAdClicked" + " : " + ad.toString());

    }

    /**
     * The getter results are discarded. toString must yield JSON object text, otherwise the
     * JSONException is printed and nothing is logged.
     */
    @Override
    public void onUserEarnedReward(ForRewardItem item) {

        item.getForPosId();
        item.getPlatform();
        item.getPlatformPosId();
        item.getRewardType();
        item.getRewardAmount();

        try {
            LogUtil.print(TAG + " >> onUserEarnedReward" + " : " + new JSONObject(item.toString()).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Empties only the full log; current search results stay until the next search rebuilds them.
     */
    public void clearlog(View view) {
        allLogList.clear();
        allAdapter.notifyDataSetChanged();
    }

    /**
     * Gson serializes the pool and the text is parsed again into a JSONObject only to indent it by
     * 4. If the pool serialized to a JSON array, the parse would throw and nothing would be
     * logged.
     */
    public void checkAdSpacePool(View view) {
        try {
            Gson gson = new Gson();
            LogUtil.sendMessageReceiver( new JSONObject(gson.toJson(ForAdPool.getInstance().getAdSpacePool())).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkAdPool(View view) {
        try {
            // Skips every field that carries any one of these modifiers, so only non-private,
            // non-final, non-static, non-transient fields appear in the dump.
            final GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC, Modifier.PRIVATE);
            final Gson gson = builder.create();

            LogUtil.sendMessageReceiver( new JSONObject(gson.toJson(PlatformAdPool.getInstance().getAdPool())).toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appending "" turns the Editable into a String. An empty query returns early and leaves the
     * visible list unchanged.
     */
    public void logSearch(View view) {
        String searchText = et_searchText.getText() + "";

        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        // 清除上一次的搜索结果
        this.searchlogList.clear();
        for (String text : this.allLogList) {
            // A case-sensitive substring match: a query of "onAdLoaded" keeps every line that
            // contains that exact text anywhere.
            if (text.contains(searchText)) {
                this.searchlogList.add(text);
            }
        }
        searchAdapter.notifyDataSetChanged();
        // The results replace the full list on screen until showAllLog switches back.
        rv_logSearchlist.setVisibility(View.VISIBLE);
        rv_logAlllist.setVisibility(View.GONE);
    }

    /**
     * Only swaps visibility; the last search results are kept in searchlogList.
     */
    public void showAllLog(View view) {
        rv_logAlllist.setVisibility(View.VISIBLE);
        rv_logSearchlist.setVisibility(View.GONE);
    }

    /**
     * Passes the id straight to the SDK; the listener is not involved.
     */
    public void hideBanner(View view) {
        String posid = et_posid.getText().toString().trim();
        if (!TextUtils.isEmpty(posid)) {
            FORADS.hideBanner(posid);
        }
    }

    /**
     * The size dialog opens first, and its OK button shows the position dialog, whose OK loads the
     * banner. Cancel at either step loads nothing, but a size already picked stays in the size
     * field. The id is read when the button is pressed, not when the final OK is tapped.
     */
    public void loadBanner(View view) {
        final String posid = et_posid.getText().toString().trim();


        // 广告位置
        final AlertDialog.Builder positionDialog = new AlertDialog.Builder(getActivity())
                .setTitle("输入要缓存的Banner广告位id")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new CharSequence[]{"TOP", "BUTTOM"}, position == BannerPosition.TOP ? 0 : 1,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // which is the index of the tapped item: 0 selects TOP and 1
                                // selects BOTTOM.
                                if (which == 0) {
                                    position = BannerPosition.TOP;
                                } else if (which == 1) {
                                    position = BannerPosition.BOTTOM;
                                }
                            }
                        }
                )
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (!TextUtils.isEmpty(posid)) {
                                    // An empty id is checked only here, after both dialogs, so the
                                    // dialogs still appear for an empty field.
                                    FORADS.loadBanner(posid, position, size);
                                }
                            }
                        }
                )
                .setNegativeButton("取消", null);

        // 广告尺寸
        new AlertDialog.Builder(getActivity())
                .setTitle("输入要缓存的Banner广告位id")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new CharSequence[]{"BANNER_50", "BANNER_90", "RECTANGLE_HEIGHT_250"}, size.ordinal(),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Indexes follow the item array: 0 is BANNER_50, 1 is BANNER_90
                                // and 2 is RECTANGLE_HEIGHT_250.
                                if (which == 0) {
                                    size = BannerSize.BANNER_50;
                                } else if (which == 1) {
                                    size = BannerSize.BANNER_90;
                                } else if (which == 2) {
                                    size = BannerSize.RECTANGLE_HEIGHT_250;
                                }
                            }
                        }
                )
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Chains to the position dialog built above, which is not shown
                                // until the size is confirmed.
                                positionDialog.show();
                            }
                        }
                )
                .setNegativeButton("取消", null).show();
    }

    /**
     * Toggles the ad info text and relabels the clicked view, which must be a TextView because of
     * the cast.
     */
    public void dataBtn(View view) {
        if (tv_adinfo.getVisibility() == View.VISIBLE) {
            tv_adinfo.setVisibility(View.GONE);
            ((TextView) view).setText("查看数据");
        } else {
            tv_adinfo.setVisibility(View.VISIBLE);
            ((TextView) view).setText("收起数据");
        }
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    int divid;

    public void startTest(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Registered without a Handler, so onReceive runs on the main thread and can update the
     * RecyclerView directly.
     */
    private class LogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The log line comes from the extra under LogUtil's key; a missing extra gives null,
            // and that null is still added to the list.
            final String logstr = intent.getStringExtra(LogUtil.LOG_TEXT_EXTRA);

            allLogList.add(logstr);

            allAdapter.notifyDataSetChanged();
            // Scrolls to the newest line: after the third message the count is 3 and the list
            // scrolls to position 2.
            rv_logAlllist.smoothScrollToPosition(allAdapter.getItemCount() - 1);

        }
    }
}
