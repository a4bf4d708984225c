/*
 * Static helpers that switch an activity to or from translucent mode by calling Activity methods
 * found through reflection; any Throwable is caught and ignored, so callers never see an error.
 */
package com.torvevo.huairou.view.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils
{
  private Utils()
  {
  }

  public static void convertActivityFromTranslucent(Activity activity)
  {
    try
    {
      Method method = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
      method.setAccessible(true);
      method.invoke(activity, new Object[0]);
    }
    catch (Throwable e)
    {
    }
  }

  @SuppressWarnings("rawtypes")
public static void convertActivityToTranslucent(Activity activity)
  {
    try
    {
      Class listenerClass = null;
      // Scans the nested classes of Activity and keeps the last one whose simple name contains
      // TranslucentConversionListener, as the parameter type for the method looked up next.
      Class[] declaredClasses = Activity.class.getDeclaredClasses();
      int count = declaredClasses.length;
      for (int i = 0; i < count; i++){
	      Class declaredClass = declaredClasses[i];
	      if (declaredClass.getSimpleName().contains("TranslucentConversionListener")){
	    	  listenerClass = declaredClass;
	      }
      }
      Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{ listenerClass });
      method.setAccessible(true);
      method.invoke(activity, new Object[]{null});
    }
    catch (Throwable e)
    {
    }
  }
}
