/*
 * Full-screen dialog for setting up a LAN game over wifi. The constructor stores the context
 * statically and installs the Back-key listener. onCreate inflates the layout, creates the dialog
 * manager, the message handler and the wifi helper, and wires the create, join and back buttons to
 * one WifiClickListener. The static fields are shared with the listener and handler classes, so
 * only the most recently created dialog's objects are reachable. closeConnection ends the session:
 * it resets the game mode, closes whichever server or client socket exists, cancels the timer and
 * the connection worker, and unregisters and closes wifi.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.egame.car3d3.Moto3DActivity;
import com.brivira.egame.car3d3.R;
import com.jallatro.dialog.EditTextAlertDialog;
import com.jallatro.network.wifi.hotspot.WifiConnection;
import com.jallatro.wifi.WifiHelper;

import java.io.IOException;
import java.util.Timer;

public final class WifiDialog extends Dialog {
	static Context context;
	public static WifiHelper wifiHelper;
	public static Handler handler;
	public static DialogManager hotSpotHelper;
	public static Timer timer;
	/**
	 * Both tip listeners set this back to null after dismissing it.
	 */
	static EditTextAlertDialog tipDialog;
	public static TextView infoText;
	ImageView createButton;
	ImageView joinButton;
	ImageView backButton;
	static View.OnClickListener dismissClickListener = new TipDismissListener();
	static View.OnClickListener confirmClickListener = new TipConfirmListener();
	View.OnClickListener clickListener;
	public static DialogInterface.OnKeyListener backKeyListener = new WifiBackKeyListener();

	/**
	 * wifiHelper is dereferenced here with no null check, so call this only after onCreate has
	 * assigned it.
	 */
	public static void closeConnection() {
		GameConfig.isLanMode = false;
		GameConfig.currentMode = GameConfig.modeNormal;
		// A null token removes every pending callback and message, so queued wifi events no longer
		// reach WifiHandler.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		wifiHelper.clearListener();
		// Host side: release the connection, close the listening socket and its stream, and
		// unschedule clientSendTask and serverBroadcastTask.
		if (Moto3DActivity.serverSocket != null) {
			try {
				WifiConnection.release(context);
				Moto3DActivity.serverSocket.close();
				if (Moto3DActivity.outputStream != null) {
					Moto3DActivity.outputStream.close();
				}

				if (Moto3DActivity.clientHandler != null) {
					Moto3DActivity.clientHandler
							.removeCallbacks(Moto3DActivity.clientSendTask);
				}

				if (Moto3DActivity.serverHandler != null) {
					Moto3DActivity.serverHandler
							.removeCallbacks(Moto3DActivity.serverBroadcastTask);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Client side mirrors the host side, with the client socket and its own output stream.
		if (Moto3DActivity.clientSocket != null) {
			try {
				WifiConnection.release(context);
				Moto3DActivity.clientSocket.close();
				if (Moto3DActivity.clientOutputStream != null) {
					Moto3DActivity.clientOutputStream.close();
				}

				if (Moto3DActivity.clientHandler != null) {
					Moto3DActivity.clientHandler
							.removeCallbacks(Moto3DActivity.clientSendTask);
				}

				if (Moto3DActivity.serverHandler != null) {
					Moto3DActivity.serverHandler
							.removeCallbacks(Moto3DActivity.serverBroadcastTask);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (timer != null) {
			timer.cancel();
		}

		if (wifiHelper.connection != null && wifiHelper.connection.worker != null) {
			wifiHelper.connection.worker.cancel();
		}

		if (WifiHelper.wifiRegistrar != null) {
			WifiHelper.wifiRegistrar.unregister();
		}

		if (wifiHelper.connection != null) {
			WifiConnection.release(context);
		}

		// Wifi is closed only when a registrar exists, that is, one that was not cleared
		// elsewhere.
		if (wifiHelper != null && WifiHelper.wifiRegistrar != null) {
			wifiHelper.closeWifi();
		}

	}

	public final void dismiss() {
		super.dismiss();
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wifi);
		hotSpotHelper = new DialogManager();
		GameConfig.localMessageType = "";
		// Created in onCreate, so its messages are handled on the thread that builds the dialog.
		handler = new WifiHandler(this);
		wifiHelper = new WifiHelper(context);
		this.createButton = (ImageView) this.findViewById(R.id.creat);
		this.joinButton = (ImageView) this.findViewById(R.id.join);
		infoText = (TextView) this.findViewById(R.id.info);
		this.backButton = (ImageView) this.findViewById(R.id.login_back);
		this.createButton.setOnClickListener(this.clickListener);
		this.joinButton.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);
	}

	/**
	 * Reapplies the configured screen size on every focus change, so the window stays at
	 * GameConfig.screenWidth by screenHeight.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.getWindow().setLayout(GameConfig.screenWidth,
				GameConfig.screenHeight);
	}

	/**
	 * Opens over the game activity in the LAN game's menu state (100); context is that activity,
	 * which the toasts, the progress dialogs and the wifi helper use.
	 */
	public WifiDialog(Context context) {
		super(context, R.style.FullScreenDialog);
		WifiDialog.context = context;
		// Set in the constructor because onCreate, which runs later when the dialog is shown,
		// attaches this listener to the three buttons.
		this.clickListener = new WifiClickListener(this);
		this.setOnKeyListener(backKeyListener);
	}
}
