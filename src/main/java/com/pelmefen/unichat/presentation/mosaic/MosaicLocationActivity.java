/*
 * Lets the user choose a place for a post. On create, the location client starts; the first usable
 * fix is reverse-geocoded into a default list of nearby places and also prepares a nearby keyword
 * search, and then the client stops. Typing runs that keyword search, an empty box restores the
 * default list, and every list shown has a fixed "no location" entry first. Picking an entry posts
 * the chosen PoiInfo on the event bus and closes the screen, and onDestroy releases the client,
 * geocoder and searcher.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

/**
 * Show location for post
 */
public class MosaicLocationActivity extends BaseDialogActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, PoiAdapter.OnPoiSelectedListener {

    @BindView(R.id.post_location_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.post_location_search_view)
    MaterialEditText mEditText;

    PoiAdapter adapter;
    /**
     * Sentinel entry placed at index 0 of each list shown, so the user can choose no place; only
     * its name is set.
     */
    PoiInfo noLocationInfo;
    /**
     * Coordinates of the last usable fix, used to center both the reverse geocode and the nearby
     * search.
     */
    LatLng lastLatLng;
    /**
     * Places from the reverse geocode, kept so that clearing the search box can restore them; null
     * until that result arrives.
     */
    List<PoiInfo> poiList;
    LocationClient locationClient;
    GeoCoder geoCoder;
    /**
     * Null until onLocationReceived builds it; the text handler checks it so that no search runs
     * before a fix.
     */
    PoiNearbySearchOption nearbySearchOption;
    PoiSearch poiSearch;

    /**
     * Page index passed to the nearby search; it is reset to 0 on every query and every result.
     */
    private int pageNum = 0;

    private static final int SEARCH_RADIUS = 3500; // 3500m
    /**
     * Results per page asked of the nearby search, also passed to the adapter's load-more setup.
     */
    private static final int PAGE_CAPACITY = 15;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic_location);
        setToolbarTitle("\u4f4d\u7f6e");

        noLocationInfo = new PoiInfo();
        noLocationInfo.name = "\u4e0d\u4f7f\u7528\u4f4d\u7f6e";

        adapter = new PoiAdapter();
        adapter.setOnPoiSelectedListener(this);
        adapter.openLoadMore(PAGE_CAPACITY, false);
        View loadingView = getLayoutInflater().inflate(R.layout.view_more_progress,
                (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(loadingView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        initLocationClient();
        initGeoCoder();

        // poiSearch is assigned only after this subscription. The handler uses poiSearch only once
        // nearbySearchOption is set, and that happens in the location callback, which the client
        // can only deliver after locationClient.start() at the end of onCreate.
        RxTextView.textChangeEvents(mEditText)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<TextViewTextChangeEvent>() {
                    @Override public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        String query = textViewTextChangeEvent.text().toString();
                        Logger.log("query " + query);
                        pageNum = 0;
                        // An empty box shows the reverse-geocoded list again; before that list
                        // exists, nothing changes.
                        if (TextUtils.isEmpty(query)) {
                            if (poiList != null) {
                                adapter.setNewData(poiList);
                            }
                        } else if (nearbySearchOption != null) {
                            // The search option is only available once a location has been received
                            nearbySearchOption.pageNum(pageNum);
                            nearbySearchOption.keyword(query);
                            poiSearch.searchNearby(nearbySearchOption);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override public void onGetPoiResult(PoiResult poiResult) {
                // getAllPoi can return null when nothing matches; an empty list is used instead,
                // so the sentinel still shows on its own.
                List<PoiInfo> list = poiResult.getAllPoi();
                Logger.log("onGetPoiResult poiResult.getAllPoi: " + poiResult.getAllPoi());
                if (list == null) {
                    list = new ArrayList<>();
                }
                // With results A and B the adapter receives [no location, A, B].
                list.add(0, noLocationInfo);
                pageNum = 0;
                adapter.setNewData(list);
                Logger.log("onGetPoiResult itemCount : " + adapter.getItemCount());
            }

            @Override public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        // The client is started last, once the adapter, geocoder and search listener exist,
        // because the first fix calls geoCoder and builds the option the text handler depends on.
        locationClient.start();
    }

    /**
     * The listener is registered before the options are applied; the client then requests a fix
     * every 6000 ms in bd09ll coordinates, with address and place details, until
     * onLocationReceived stops it.
     */
    private void initLocationClient() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new LocationReceiver());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
        int span = 6000;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        locationClient.setLocOption(option);
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A reply without an address or a location is ignored, and the list shown stays as
                // it was.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddress() != null
                        && reverseGeoCodeResult.getLocation() != null) {
                    List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Stored so that an empty query can restore this list; the sentinel is added
                    // to the stored list itself.
                    poiList = list;
                    poiList.add(0, noLocationInfo);
                    pageNum = 0;
                    adapter.setNewData(poiList);
                    Logger.log("onGetReverseGeoCodeResult itemCount : " + adapter.getItemCount());
                }
            }
        });
    }

    @Override public void onLoadMoreRequested() {

    }

    @Override protected void onDestroy() {
        // All three location objects are released before super.onDestroy().
        locationClient.stop();
        geoCoder.destroy();
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * When the sentinel is picked, the posted object is noLocationInfo, whose only set field is
     * its name.
     */
    @Override public void onPoiSelected(PoiInfo poiInfo) {
        Logger.log("poiInfo " + poiInfo);
        org.greenrobot.eventbus.EventBus.getDefault().post(poiInfo);
        finish();
    }

    private void onLocationReceived(BDLocation bdLocation) {
        // Runs once per valid fix: the reverse geocode fills the default list, the search option
        // enables keyword search, then the client stops.
        int locType = bdLocation.getLocType();
        // Fixes of any other type are ignored, and the client keeps running at its 6000 ms span,
        // so a later fix can still be used.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeOffLineLocation) {
            return;
        }
        lastLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lastLatLng));
        // Built with PAGE_CAPACITY, SEARCH_RADIUS and the current pageNum; the keyword is added
        // later by the text handler.
        nearbySearchOption = new PoiNearbySearchOption()
                .location(lastLatLng)
                .pageCapacity(PAGE_CAPACITY)
                .radius(SEARCH_RADIUS)
                .pageNum(pageNum);
        // Stopping after the first usable fix keeps the list tied to where the user was when the
        // screen opened.
        locationClient.stop();
    }

    public class LocationReceiver implements BDLocationListener {

        /**
         * Forwards each location callback from the client to onLocationReceived.
         */
        @Override public void onReceiveLocation(BDLocation bdLocation) {
            onLocationReceived(bdLocation);
        }
    }

    /**
     * Opens the screen with no extras; the chosen place comes back only through the event posted
     * in onPoiSelected.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MosaicLocationActivity.class);
        context.startActivity(starter);
    }
}
