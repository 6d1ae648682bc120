/*
 * Watches a list of views and reports which of them are mostly on screen. track() attaches a
 * pre-draw listener to a target view's tree. On each draw that listener calls scheduleCheck, which
 * posts one checkImpressions run 100 ms later through the given handler. The scheduled flag stops
 * extra draws from queuing more runs. Each check sorts the views into visible and invisible lists
 * and passes both to the VisibilityListener. As soon as any view is visible it calls stop(), which
 * detaches the listener and drops all state.
 */
package app.msdk.kit.controller;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//一个UI类，用来观察视图可见性和回调接口方法
public final class ImpressionTracker {
   /**
    * The caller's list is stored as is, not copied, so track() adds to it and stop() empties that
    * same list.
    */
   private List<View> views;
   private VisibilityListener listener;
   private WeakReference<ViewTreeObserver> observerRef;//定义一个观察者引用的弱引用
   private Handler handler; //定义一个处理器对象
   private boolean scheduled; //定义一个布尔类型的值，是否已调度
   private ViewTreeObserver.OnPreDrawListener preDrawListener = null; //定义绘制之前的这个监听器


   /**
    * A first check is scheduled right away, so views already on screen are reported about 100 ms
    * later even before any draw. The pre-draw listener is only created here; track() attaches it.
    */
   public ImpressionTracker(List<View> views, VisibilityListener listener, Handler handler) {
      this.views = new ArrayList<>(); //一个新的浏览集合
      this.listener = listener; //监听器
      this.handler = handler; //处理对象
      if (views != null) {
         this.views = views;
      } else {
         this.views.clear();
      }
      try {
         this.scheduleCheck();
      } catch (Throwable e) {
         Log.e("ImpressionTracker", e.getMessage(), e);
      }

      try {
         this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
               scheduleCheck();
               return true;
            }
         };
      } catch (Throwable e) {
         Log.e("ImpressionTracker", e.getMessage(), e);
      }
   }

	/**
	 * 检查处理器是否已经调度执行
	 */
   private void scheduleCheck() {
      // While a check is pending, further pre-draw calls add nothing, so at most one check waits
      // at a time.
      if (scheduled) return;
      if(handler != null) {
		  handler.postDelayed(new Runnable() {
			  public final void run() {
				  ImpressionTracker.this.checkImpressions();
			  }
		  }, 100L);
	  }
      scheduled = true;
   }

	private void checkImpressions() {
		try {
			// Reset first, so the next pre-draw can queue another check.
			this.scheduled = false;
			if(this.views != null && this.views.size() > 0) {
				ArrayList<View> visibleViews = new ArrayList<>();
				ArrayList<View> invisibleViews = new ArrayList<>();

				for(int i = 0; i < this.views.size(); ++i) {
					View view = this.views.get(i);
					boolean visible = false;
					if(view != null && view.getVisibility() == View.VISIBLE) {
						Rect rect = new Rect();
						if(!view.getGlobalVisibleRect(rect)) visible = false;
						else {
							// Example: a 200x100 view has area 20000. A 200x50 visible rect
							// (10000) passes, since 10000 > 8000. A 200x40 rect (8000) fails,
							// because the test is strict. A view with zero area never counts as
							// visible.
							long rectArea = rect.height() * rect.width();
							long viewArea = view.getHeight() * view.getWidth();
							// 可见面积超过视图面积的40%才算可见
							visible = viewArea <= 0L? false : (double)rectArea > (double)viewArea * 0.4D;
						}
					}

					// A null view, or one that is not VISIBLE, goes to the invisible list.
					if(visible) visibleViews.add(view);
					else invisibleViews.add(view);
				}

				if(this.listener != null) {
					this.listener.onVisibilityChanged(visibleViews, invisibleViews);
				}

				// One visible view ends tracking: stop() removes the listener and clears it, so a
				// callback with visible views happens at most once per tracker.
				if(visibleViews.size() > 0) {
					this.stop();
				}

				visibleViews.clear();
				invisibleViews.clear();
			}
		} catch (Exception ex) {
			// Any exception simply ends this round with no callback.
			return;
		}
	}

   /**
    * Each step checks for null first, so repeated calls do nothing extra. Afterwards
    * checkImpressions returns at once, because views is null.
    */
   public final void stop() {
      try {
         this.scheduled = false;
         if(this.observerRef != null && this.observerRef.get() != null) {
            ViewTreeObserver observer = this.observerRef.get();
            if(observer != null && observer.isAlive()) {
               observer.removeOnPreDrawListener(this.preDrawListener);
            }

            this.observerRef.clear();
         }

         this.listener = null;
         this.preDrawListener = null;
         if(this.views != null) {
            this.views.clear();
         }

         this.views = null;
      } catch (Throwable ignored) {
         ;
      }

   }

   /**
    * With a view, it adds that view to the list and anchors on its target view. With null, it
    * anchors on the first listed view that yields a target. If no target is found, nothing is
    * attached.
    */
   public final void track(View view) {
      View targetView = null;
      if (view != null) {
         targetView =  ViewFinder.findTargetView(view.getContext(), view);
         this.views.add(view);
      } else if(this.views != null && this.views.size() > 0) {
         for(int i = 0; i < this.views.size(); ++i) {
            view = this.views.get(i);
            if (view != null) {
               targetView = ViewFinder.findTargetView(view.getContext(), view);
               if (targetView != null) {
                  break;
               }
            }
         }
      }

      if(targetView != null) {
         final View anchor = targetView;
         targetView.post(new Runnable() {
            public final void run() {
               ViewTreeObserver observer = anchor.getViewTreeObserver();
               // If the observer is no longer alive when the posted runnable runs, nothing is
               // attached.
               if (observer != null && !observer.isAlive()) {
                  return;
               }else{
                  // Held weakly, so stop() can reach the observer to remove the listener without
                  // keeping the view tree alive.
                  observerRef = new WeakReference<>(observer);
                  if(preDrawListener != null) {
                     // Removing before adding stops the same listener from being registered twice
                     // when track() runs again.
                     observer.removeOnPreDrawListener(preDrawListener);
                     observer.addOnPreDrawListener(preDrawListener);
                  }
               }

            }
         });

      }

   }

   /**
    * Receives every checked view split into two lists. Both lists are cleared right after this
    * returns, so keep copies if they are needed later.
    */
   public interface VisibilityListener {
      void onVisibilityChanged(ArrayList<View> visibleViews, ArrayList<View> invisibleViews);
   }
}
