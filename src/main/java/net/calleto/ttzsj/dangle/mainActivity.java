/*
 * Works as a splash screen that starts the game. On creation it stores itself in a static field,
 * passes itself to GameHelper, shows the splash layout and registers a receiver for custom-message
 * broadcasts. One second later it starts JPush setup on a background thread and runs an update
 * check. The registration id is kept in a volatile static field. That field is filled by the
 * background setup and read by getJPushRegisterationID. initSDK launches pinball and finishes this
 * activity.
 */
package net.calleto.ttzsj.dangle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import net.calleto.common.ExampleUtil;
import net.calleto.common.GameHelper;
import net.calleto.common.UpdateManager;

public class mainActivity  extends Activity
{
	
	/**
	 * InitJPush, getJPushRegisterationID and initSDK all use this context, so onCreate must run
	 * before any of them.
	 */
	public static mainActivity ctx;
	/**
	 * It is written on the JPush thread and read on others; volatile makes the write visible. An
	 * empty string means no id yet.
	 */
	private static volatile String m_strJPushRegisterationID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must be set before the delayed runnable reaches InitJPush, which passes ctx to
		// JPush.
		ctx = this;
		
		GameHelper.setMainActivity(ctx);
		setContentView(R.layout.splashscreen);
		registerMessageReceiver();

		Runnable after = new Runnable(){
			@Override
			public void run() { 
				  
				new Thread(new Runnable(){
					@Override
					public void run() {
						InitJPush();
					}
				}).start();
				
				UpdateManager manager = new UpdateManager(mainActivity.this);				
				manager.checkUpdate();
			}
		};	
		
		// The Handler is bound to the main looper, so the runnable runs on the UI thread 1000 ms
		// after onCreate; InitJPush, which may wait up to 5 s, runs on its own thread.
		new Handler().postDelayed(after, 1000);
    }
	
	public static void InitJPush(){
		// InitJPush
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
		
		// retry until a registration id is available, at most 5 times
		for(int i = 0; i < 5; ++i){
			JPushInterface.init(ctx);     		// 初始化 JPush
			
			// For example, if the id first appears on the third pass, init runs three times and
			// the thread sleeps twice, about 2 s. An interrupt only ends one sleep early and the
			// loop goes on.
			m_strJPushRegisterationID = JPushInterface.getRegistrationID(ctx);
			if( !m_strJPushRegisterationID.equals("") ){
				break;
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * When the id is still empty, this does one more init and fetch on the caller's thread without
	 * waiting. It can therefore still return an empty string.
	 */
	public static final String getJPushRegisterationID() {
		
		if( m_strJPushRegisterationID.equals("") ){
			JPushInterface.init(ctx);
			m_strJPushRegisterationID = JPushInterface.getRegistrationID(ctx);
		}
		
		return m_strJPushRegisterationID;
	}
	
	
	/**
	 * This starts pinball through the static ctx and then finishes that instance, so the splash
	 * leaves the back stack.
	 */
	public void initSDK(){
		Intent intent = new Intent(ctx, pinball.class);
		ctx.startActivity(intent);
		ctx.finish();
	}

	//for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	public void registerMessageReceiver() {
               mMessageReceiver = new MessageReceiver();
               IntentFilter filter = new IntentFilter();
               // The receiver is registered at runtime, and the filter matches only
               // MESSAGE_RECEIVED_ACTION.
               filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
               filter.addAction(MESSAGE_RECEIVED_ACTION);
               registerReceiver(mMessageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// For example, message "hi" with empty extras gives "message : hi\n". A non-empty
			// extras string adds a second line.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
			 
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCustomMsg(showMsg.toString());
			}
		}
	}
	
	//deal data that receive from jpushserver
	private void setCustomMsg(String msg){
		// "this" is the enclosing activity, so the inner receiver shows its toast through the
		// activity's context.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
}
