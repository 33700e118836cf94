/*
 * Stand-in for xUtils 2's ViewUtils (not served by any registry): fills @ViewInject fields, wires
 * @OnClick methods and applies @ContentView. A view that is missing or of another type is skipped.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) continue;
            View view = root.findViewById(viewInject.value());
            if (view == null || !field.getType().isInstance(view)) continue;
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                LogUtils.e(e.getMessage());
            }
        }
        for (final Method method : handler.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) continue;
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view == null) continue;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(handler, v);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                });
            }
        }
    }
}
