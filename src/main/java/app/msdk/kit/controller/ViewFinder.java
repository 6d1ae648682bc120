/*
 * Picks the view whose tree ImpressionTracker watches. For an Activity context it uses the
 * window's content view. Otherwise it uses the content view inside the given view's root, or the
 * root itself if no content view exists. A null view or a failure yields null.
 */
package app.msdk.kit.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

//管理viewTree查找工具类
public final class ViewFinder {

	 public static View findTargetView(Context context, View view) {
		 View contentView = null;
		 if(context != null && context instanceof Activity) {
			 contentView = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);//取Activity窗口的内容视图
		 }
		 View rootView = findRootView(view);
		 // findRootView still runs for an Activity context, but its result is used only when the
		 // Activity has no content view.
		 return contentView != null? contentView:rootView;
	 }

   /**
    * A null view, a null root or any exception gives null.
    */
   private static View findRootView(View view) {
      if(view == null) {
         return null;
      } else {
		  try {
			  ViewCompat.isAttachedToWindow(view);
		  } catch (Throwable ignored) {
			  ;
		  }

         try {
            View rootView = view.getRootView(); //获得根View
            if(rootView == null) {
               return null;
            }

            View contentView = rootView.findViewById(android.R.id.content); //在这个根View里面找这个特殊ID的内容
            return contentView != null?contentView:rootView; //找到则返回内容View，否则返回根View
         } catch (Throwable e) {
            return null;
         }
      }
   }

}
