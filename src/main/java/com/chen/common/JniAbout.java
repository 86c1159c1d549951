/*
 * Sets up JavaJni and shows a quit dialog for the game. init creates the singleton on the first
 * call, but every call runs JavaJni.init and rebinds the context and handler. gameExit can be
 * called from any thread: it posts MSG_GAME_QUIT to a Handler on the main looper, so the dialog is
 * built on the UI thread. Quit tells both Umeng agents the process is ending, then exits; Cancel
 * only closes the dialog.
 */
package com.chen.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chen.pay.JavaJni;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class JniAbout
{
    protected Context mContext = null;
    /**
     * Null until initContext runs, so gameExit requires init first.
     */
    protected Handler mHandler;
    protected final int MSG_GAME_QUIT = 2000;

    public static JniAbout gInstance = null;

    public static void init(Context context)
    {
        if(gInstance == null)
        {
            gInstance = new JniAbout();
        }
        JavaJni.init(context);
        // Each init call replaces the context and handler, so the dialog uses the most recent
        // context.
        gInstance.initContext(context);
    }

    public static JniAbout getIntance()
    {
        return gInstance;
    }

    public void initContext(Context context)
    {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_GAME_QUIT:
                        gameExitHandler();
                        break;
                }
            }
        };
    }

    public void gameExit()
    {
        mHandler.sendEmptyMessage(MSG_GAME_QUIT);
    }

    protected void gameExitHandler()
    {
        // mContext has to be an Activity context for the dialog window to show.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure to quit?");
        builder.setPositiveButton("Quit", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                // Umeng is told before System.exit, because nothing runs after the process ends.
                MobclickAgent.onKillProcess(mContext);
                UMGameAgent.onKillProcess(mContext);
                System.exit(0);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }
}
