/*
 * Uploads one image file to a server as a background task, choosing between two methods by
 * Options.state. State 1 shrinks the image, turns it into a string, and posts it with the map
 * entries in a JSON body whose parameter array is encrypted. State 2 streams the raw file bytes
 * inside hand-built quoted text with no encryption. Both post over HttpURLConnection to
 * Options.upPaht and decrypt the reply when the status is 200. Errors are printed and the task
 * simply ends.
 */
package com.welvivik.administrator.gamepaynew.addition.tool.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.welvivik.administrator.gamepaynew.util.BitmapToStringUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpLoadRunnable implements Runnable {
//    最大上传文件大小
    private int maxSize = 1024;
    private float maxWidth = 960f;
    private float maxHeight = 1280f;
    private Options options;
    private Handler handler;
    private Map<String,String> map;
    /**
     * The map's entries are merged into the uploaded parameters; both upload paths iterate it, so
     * it must not be null.
     */
    public UpLoadRunnable(Options options,Map<String,String> map){
        this.options = options;
        this.map = map;
    }

    @Override
    public void run() {
        // Any state other than 1 or 2 does nothing.
        switch (options.state){
            case 1:
                upStringImage();
                break;
            case 2:
                upInputImage();
                break;
        }
    }
//    字符串上传
    private void upStringImage(){
        File file = new File(options.path);
        if(!file.exists()){
            return;
        }
        BitmapFactory.Options temOptions = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without loading pixels.
        temOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(options.path, temOptions);
        float width = temOptions.outWidth;
        float height = temOptions.outHeight;
        // Ratios are taken against 960x1280; e.g. a 3000x2000 image gives 3.125 and 1.5625, so
        // inSampleSize becomes the larger ratio truncated to 3. Images within both limits are
        // decoded at full size.
        float widthDex = width/maxWidth;
        float heightDex = height/maxHeight;
        if(widthDex>1||heightDex>1){
            temOptions.inSampleSize = (int) widthDex;
            if(widthDex<heightDex){
                temOptions.inSampleSize = (int) heightDex;
            }
        }
        // The second decode loads the pixels at the chosen sample size.
        temOptions.inJustDecodeBounds = false;
        //得到压缩的图片
        bitmap = BitmapFactory.decodeFile(options.path,temOptions);
        if(bitmap == null){
            return;
        }
        //得到Bitmap的字符串对象
        String bitMapString = BitmapToStringUtil.getInstance().bitmapToString(bitmap);
        // The bitmap is recycled once its string form exists, since nothing below uses it.
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
        try{
            //需要上传到服务器的内容
            JSONObject jsparams = new JSONObject();
            jsparams.put("api",options.api);
            jsparams.put("m",options.method);
            JSONArray jsp = new JSONArray();
            JSONObject jspm = new JSONObject();
            for(Map.Entry<String,String> entry:map.entrySet()){
                jspm.put(entry.getKey(), entry.getValue());
            }
            // The image string goes in as "Pictures", next to the map entries, inside the single
            // object of the p array.
            jspm.put("Pictures",bitMapString);
            jsp.put(jspm);
            // Lowercase keys api, m and p are used here, unlike the Api, M and P that
            // NetworkRequest sends.
            jsparams.put("p", MyEncrypt.EncryptData(jsp.toString(),"12345678","12345678"));
            URL url = new URL(options.upPaht);
            //获得连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);//允许连接提交信息
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");//网络提交方式（GET POST）
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            //写入请求内容
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(jsparams.toString().getBytes());
            //关闭
            outputStream.close();

            int responseCode = conn.getResponseCode();
            if(responseCode ==200){
                //获取返回数据
                InputStream inputStream = conn.getInputStream();
                try {
                    byte[] read = new byte[2048];
                    // The reply is taken from a single read of up to 2048 bytes.
                    int leng = inputStream.read(read);
                    String jesonStr = new String(read, 0, leng, "utf-8");
                    MyDecrypt.DecryptData(jesonStr, "12345678", "12345678");
                } finally {
                    inputStream.close();
                }
            }
            conn.disconnect();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
//    流上传
    private void upInputImage(){
        try{
            File file = new File(options.path);
            if(!file.exists()){
                return;
            }
            final BitmapFactory.Options temOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds false, the whole image is decoded here, but only its size
            // fields are read back.
            temOptions.inJustDecodeBounds = false;
            BitmapFactory.decodeFile(options.path, temOptions);
            int outWidth = temOptions.outWidth;
            int outHeight = temOptions.outHeight;
            StringBuffer send = new StringBuffer();
            // Builds the opening of a single-quoted object by hand, e.g.
            // {api:'x','m':'y','p':[{'k':'v','Pictures':' so the file bytes follow directly inside
            // the quote, and '}]} closes it after the loop.
            send.append("{api:'"+options.api+"'," +
                    "'m':'"+options.method+"'," +
                    "'p':[{");
            for(Map.Entry<String,String > entry:map.entrySet()){
                send.append("'"+entry.getKey()+"':'"+entry.getValue()+"',");
            }
            send.append("'Pictures':'");
            byte[] head = send.toString().getBytes("utf-8");
            URL url = new URL(options.upPaht);
            //连接发送
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);//允许连接提交信息
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");//网络提交方式（GET POST）
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            //写入文件的内容
            OutputStream outputStream = conn.getOutputStream();
            FileInputStream inputStream = null;
            byte[] read= new byte[2048];
            try {
                outputStream.write(head);
                inputStream = new FileInputStream(new File(options.path));
                int byteRead ;
                // The file is copied in 2048-byte chunks, and the stream is flushed after each
                // chunk.
                while((byteRead = inputStream.read(read))!=-1){
                    outputStream.write(read,0,byteRead);
                    outputStream.flush();
                }
                // Closes the Pictures string, the object, the p array and the outer object, in
                // that order.
                outputStream.write("'}]}".getBytes("utf-8"));
            } finally {
                //关闭
                outputStream.close();
                if(inputStream != null){
                    inputStream.close();
                }
            }
            // connect comes after the body is written, and getResponseCode then waits for the
            // server's reply.
            conn.connect();
            //获取返回数据
            int responseCode = conn.getResponseCode();
            if(responseCode ==200){
                InputStream backIn = conn.getInputStream();
                ByteArrayOutputStream backOut = new ByteArrayOutputStream();
                int leng;
                // The same 2048-byte buffer is reused to gather the whole reply before it is
                // decoded as UTF-8.
                while((leng = backIn.read(read))!=-1){
                    backOut.write(read,0,leng);
                }
                backIn.close();
                String re = new String(backOut.toByteArray(),"utf-8");
                // The decrypted reply is only logged.
                re = MyDecrypt.DecryptData(re,"12345678","12345678");
                Log.i("asd","re="+re);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Settings for one upload: state picks the method, path is the local image file and upPaht is
     * the target URL.
     */
    public static class Options {
//        上传方式，1：字符串，2：输入流
        public int state;
//        请求的api
        public String api;
//        请求的方法名
        public String method;
//        文件路径
        public String path;
//        上传路径
        public String upPaht;
//        文件名
        public String name;

    }
}
