package com.renmeria.main.course;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class CoursePageTransformer implements ViewPager.PageTransformer {
   private static final float MIN_SCALE = 0.85f;
   private static final float BASE_ALPHA = 0.5f;


   @Override
   @SuppressLint("NewApi")
   public void transformPage(View view, float position) {
       // Pages at position -1 and 1 sit just off either edge; anything beyond that range is hidden
       // with alpha 0.
       int pageWidth = view.getWidth();
       int pageHeight = view.getHeight();
       Log.e("TAG", view + " , " + position);
       if (position < -1) { // [-Infinity,-1)
           // This page is way off-screen to the left.
           view.setAlpha(0);
       } else if (position <= 1) { // [-1,1]
           // Modify the default slide transition to shrink the page as well
           float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
           // Margins are the gap left on each side when the page shrinks about its centre. For
           // example, 1000x1600 at scale 0.85 gives horzMargin 75, vertMargin 120 and a shift of
           // 15.
           float vertMargin = pageHeight * (1 - scaleFactor) / 2;
           float horzMargin = pageWidth * (1 - scaleFactor) / 2;
           // Pages left of centre shift right and pages on the right shift left, pulling
           // neighbours toward the current page.
           if (position < 0) {
               view.setTranslationX(horzMargin - vertMargin / 2);
           } else {
               view.setTranslationX(-horzMargin + vertMargin / 2);
           }
           // Scale the page down (between MIN_SCALE and 1)
           view.setScaleX(scaleFactor);
           view.setScaleY(scaleFactor);
           // Fade the page relative to its size.
           view.setAlpha(BASE_ALPHA + (scaleFactor - MIN_SCALE) /
                   (1 - MIN_SCALE) * (1 - BASE_ALPHA));
       } else { // (1,+Infinity]
           // This page is way off-screen to the right.
           view.setAlpha(0);
       }
   }
}
