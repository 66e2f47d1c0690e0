/*
 * Runs Baidu location lookups in a started Android service. onStart builds a fresh LocationClient,
 * registers the inner listener, applies the options from initLocation and then starts the client.
 * The SDK later calls onReceiveLocation with the result. The two fields hold the current client
 * and listener, so a repeated start can detach and stop the previous pair before replacing it. The
 * listener stores the fix on the application object and logs a text summary of it.
 */
package com.welvivik.administrator.gamepaynew.baidumap;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvivik.administrator.gamepaynew.MyApplication;

/**
 * Requests one location fix each time the service is started; the listener stops the client after
 * the first result and hands that fix to MyApplication, so every later fix needs a new start command.
 */
public class BaiDuService extends Service {

    /**
     * Client from the latest start, or null before the first start; the listener reads it to stop
     * updates.
     */
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A new client and listener are made on every start; a client from an earlier start is
        // stopped and its listener unregistered first.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        // Options are applied before start so the first request already uses them.
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // Asks for high-accuracy mode with GPS open and coordinates in bd09ll, and for the
        // address, a location description and the nearby POI list in the result.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping first ends updates after this single result, whatever its type.
            mLocationClient.stop();
            ((MyApplication) getApplication()).setLocation(bdLocation);
            // The summary goes only to the log, under the tag "test".
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bdLocation.getTime());
            sb.append("\n");
            // Only GPS and network fixes have their address read for province and city. Offline
            // results and the three error types append a fixed description, and any other type
            // leaves just the time line.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                sb.append("省份："+bdLocation.getAddress().province);
                sb.append("\n");
                sb.append("城市："+bdLocation.getAddress().city);
                sb.append("\n");
                sb.append("GPS定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                sb.append("省份："+bdLocation.getAddress().province);
                sb.append("\n");
                sb.append("城市："+bdLocation.getAddress().city);
                sb.append("\n");
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            Log.i("test", "location:\n" + sb.toString());


        }
    }

}
