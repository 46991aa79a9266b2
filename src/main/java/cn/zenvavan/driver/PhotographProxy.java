/*
 * Connects to "service_photograph", registers a callback, and delivers photo events to a Listener
 * on the main thread. For event 1 the callback treats the string as a file path. It reads that
 * file fully into memory on the binder thread, deletes the file, and sends the bytes. Missing
 * paths, missing files and read errors turn into event 0 with an error string. Other events pass
 * their string unchanged. handleMessage decides by the payload's type whether the listener gets
 * bytes or an error text.
 */
package cn.zenvavan.driver;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.error.WuiException;
import cn.zenvavan.service.WuiService;
import cn.zenvavan.service.photo.PhotographEvents;
import cn.zenvavan.service.photo.PhotographService;

final class PhotographProxy implements Handler.Callback, Photograph {

	private PhotographService service;
	private Listener listener;
	private Handler handler = null;
	private PhotographCallback callback = new PhotographCallback();

	private WuiClient helper;

	protected PhotographProxy() throws WuiException {
		helper = (WuiClient) WuiClient.getInstance();

		if (helper.ensureConnected()) {
			connect();
		}

	}

	private void connect() throws WuiException {

		WuiService wuiService = helper.getWuiService();
		try {
			IBinder binder = wuiService.getService("service_photograph");
			if (null != binder) {
				service = PhotographService.Stub.asInterface(binder);

				handler = null;
				// The handler is created before register, so an event arriving right after
				// registration already finds a handler.
				handler = new Handler(Looper.getMainLooper(), this);

				service.register(callback);
			} else {
				if(WuiClient.isChineseLocale(helper.getContext())){
					helper.reportError(String.format("不支持 %s能力！", "Photograph"));
				}else{
					helper.reportError(String.format("Does not support the ability to %1$s !", "Photograph")); 
				}

			}
		} catch (RemoteException e) {
			e.printStackTrace();
			helper.reportError(e.getMessage());

		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (null != listener) {
			byte[] bytes = null;
			String err = null;
			// The bytes and the error are exclusive, and both stay null when a non-1 event carried
			// a null string.
			if (msg.obj instanceof byte[]) {
				bytes = (byte[]) msg.obj;
			} else if (msg.obj instanceof String) {
				err = (String) msg.obj;
			}
			listener.onPhoto(msg.arg1, bytes, err);
		}
		return false;
	}

	class PhotographCallback extends PhotographEvents.Stub {

		@Override
		public void onEvent(int event, String obj) throws RemoteException {
			// Events that arrive before a handler exists are dropped silently.
			if (null != handler) {
				Message msg = handler.obtainMessage(0);
				msg.arg1 = event;
				
				if(event == 1){//保存成功
					if(obj != null){
						File f = new File(obj);
						if(f.exists()){
							// Starts with no capacity and grows as chunks are appended.
							ByteArrayBuffer bab = new ByteArrayBuffer(0);
							FileInputStream fis = null;
							byte[] buf = null;
							try {
								fis = new FileInputStream(f);
								 // Reads in 1024-byte chunks, so a 2500-byte file reads 1024, 1024
								 // and 452 bytes and then ends, giving 2500 bytes in all.
								 buf = new byte[1024];    	
								while (true) {  
						            int read = 0;  
						            read = fis.read(buf);  
						            // read returns -1 at end of file, which stops the loop.
						            if (read <= 0) {  
						                break;  
						            }  
						            bab.append(buf, 0, read);  
						        } 
								// If reading throws, the event turns into 0 with an error
								// string.
								msg.obj = bab.toByteArray();
							} catch (Exception e) {
								e.printStackTrace();
								// The event is rewritten to 0, so the listener sees a failure, not
								// a photo.
								msg.arg1 = 0;
								msg.obj = "照片读取失败！";
							}finally{
								if(fis != null){
									try {
										fis.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// Runs in the finally block, so the file is removed whether
								// reading succeeded or failed.
								f.delete();
							}
						}else{
							// A path that no longer exists is reported as event 0 with an error
							// string.
							msg.arg1 = 0;
							msg.obj = "照片文件不存在！";
						}
					}else{
						// Event 1 without a path is also turned into event 0.
						msg.arg1 = 0;
						msg.obj = "照片保存失败！";
					}
				}else{
					// Any other event forwards its string as is, possibly null.
					msg.obj = obj;
				}
				handler.sendMessage(msg);
			}
		}
	}

}
