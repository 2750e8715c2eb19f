/*
 * Shows a storage-permission explanation dialog as soon as the screen is created. Its single OK
 * button closes the screen and asks EFSdk to start PermissionsActivity, whose result goes back to
 * the game Activity.
 */
package com.calsato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.u8.sdk.EFSdk;

public class TitleActivity extends FragmentActivity {
     public static void startActivityForResult(Activity activity , int requestCode) {
         Intent intent  =  new  Intent(activity, TitleActivity. class );
         intent.putExtra( "" ,  "" );
         // Started without a result: only PermissionsActivity answers the game Activity's request code.
         activity.startActivity(intent);
     }

     @Override
     protected  void onCreate( Bundle savedInstanceState) {
         super .onCreate(savedInstanceState);
         showMissingPermissionDialog();
     }

     /**
      * 显示提示信息
      */
     private  void showMissingPermissionDialog() {
         android.app.AlertDialog.Builder builder  =  new  android.app.AlertDialog.Builder( this );
         builder.setTitle( "许可设定" );
         // Back and outside taps cannot dismiss the dialog, so OK is the only way to reach the
         // permission request.
         builder.setCancelable(false);

                builder.setMessage( "为了下载和保存必要的游戏数据，要求关于存储的写入权限。如果拒绝的话，可能不能正常使用游戏，请您谅解。以后可以在终端的设定画面上变更权限。");

         builder.setNegativeButton( "OK" ,  new  DialogInterface.OnClickListener() {

             @Override
             public  void onClick(DialogInterface dialog,  int  which) {
                 // finish() runs first so this screen does not stay under the permission request,
                 // which EFSdk launches from the U8SDK context rather than from here.
                 finish();
                 //点击后请求权限
                 EFSdk.getInstance().startPermissionsActivity();
             }
         });

         builder.show();
     }

}
