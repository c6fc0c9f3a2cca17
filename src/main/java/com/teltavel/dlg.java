/*
 * Shows a full-screen dialog with an image loaded from an asset and two buttons, one opening a
 * channel link and one closing. It appears only while a counter stored under "view" in the
 * "dialog" shared preferences is above zero. On first use the counter is set from the settings
 * string, and each button click lowers it by one. Settings are read by splitting the string on ';'
 * and taking the text after ':'.
 */
package com.teltavel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

public class dlg {
    /**
     * These ids let the buttons' BELOW rules point at the image view.
     */
    static int image_id=200;
    static int link_id=500;
    static int close_id=600;
    static String toast="@ExampleChannel";
    /**
     * split(";") yields an empty first entry, so index 1 is chetchick, 2 is Theme and 3 is Toast.
     * For example, index 2 gives "Theme:2" and then "2".
     */
    static String settings=";chetchick:1;Theme:2;Toast:0";
    /**
     * Throws NumberFormatException for a value that is not a number. Inside Show it is caught, and
     * then no dialog appears.
     */
    private static int getSettingInt(int script){
      return Integer.valueOf(getSettingValue(script));
    }

    // Returns the part after ':' of the settings entry at the given index
    private static String getSettingValue(int script){
        // An index above 3 throws ArrayIndexOutOfBoundsException.
        String toast2=settings.split(";")[script];
        return toast2.substring(toast2.indexOf(":")+1);
    }
    public static void Show(final Context context){
        try {
            final Dialog dialog = new Dialog(context);
            RelativeLayout container = new RelativeLayout(context);
            CustomImageView imageView = new CustomImageView(context);
            Button link = new Button(context);
            Button close = new Button(context);

            RelativeLayout.LayoutParams close_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams link_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams image_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams all_p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final SharedPreferences.Editor edit = getPrefs(context).edit();
            // Runs only once per install. With these settings the counter starts at 1, so the
            // dialog shows a single time.
            if (!getPrefs(context).getBoolean("first", false)) {
                edit.putInt("view", getSettingInt(1)).apply();
                edit.putBoolean("first", true).apply();
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            image_p.bottomMargin = (20);
            image_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            image_p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            image_p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageView.setLayoutParams(image_p);
            imageView.setId(image_id);
            // If the "image" asset cannot be opened, the IOException skips the rest of Show and
            // nothing is displayed.
            imageView.setBackground(image(context));

            link.setId(link_id);
            link.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View p1)
                    {
                        // The counter is lowered before the link opens and the dialog closes.
                        chetchik(context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleChannel")));
                        dialog.dismiss();
                    }
                });
            link.setText("JOIN NOW");
            link_p.addRule(RelativeLayout.BELOW, image_id);
            link_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            link_p.rightMargin = (20);
            link_p.bottomMargin = (20);
            link_p.topMargin = (20);
            link.setLayoutParams(link_p);

            close.setId(close_id);
            close.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View p1)
                    {
                        chetchik(context);
                        dialog.dismiss();
                    }
                });
            close.setText("NO THANKS");
            close_p.topMargin = (20);
            close_p.leftMargin = (20);
            close_p.bottomMargin = (20);
            close_p.addRule(RelativeLayout.BELOW, image_id);
            close_p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            close.setLayoutParams(close_p);

            container.setLayoutParams(all_p);
            container.addView(imageView);
            container.addView(link);
            container.addView(close);
            // Only Theme 1 gives a white background. The current value 2 gives dark gray.
            container.setBackgroundColor(getSettingInt(2) == 1 ? Color.WHITE : Color.DKGRAY);

            dialog.setContentView(container,all_p);

            // For example, with view 1 the dialog shows, a click sets view to 0, and later calls
            // build the dialog without showing it. The Toast entry is 0, so no toast appears.
            if (getPrefs(context).getInt("view", 0) > 0) {
                dialog.show();
                if(getSettingInt(3)>0){
                    Toast.makeText(context,toast,Toast.LENGTH_LONG).show();
                }
            }

            // This is applied after show, and it still takes effect, so back presses do not close
            // the dialog and only the two buttons do.
            dialog.setCancelable(false);

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Divides the shorter screen side by 48, cutting off the remainder at each step. For
     * 1080x1920: 1080/4=270, 270/4=67, 67/3=22.
     */
    public static int lay() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return ((width > height) ? height : width) / 4 / 4 / 3;
    }

    public static class CustomImageView extends ImageView {
        public CustomImageView(Context context) {
            super(context);
        }

        public CustomImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // Height is always half of the measured width
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = Math.round(width * 0.5f);
            setMeasuredDimension(width, height);
        }
    }

    // Decrements the remaining number of times the dialog is shown
    private static void chetchik(Context context){
        SharedPreferences.Editor edit = getPrefs(context).edit();
        // A missing key is read as 1, and the counter is never written below 0.
        int check=getPrefs(context).getInt("view", 1);
        if(check>0){edit.putInt("view",check-1);edit.apply();}
    }

    private static Drawable image(Context context)throws IOException{
        // Decodes the asset named "image" from the app's assets.
        return new BitmapDrawable(BitmapFactory.decodeStream(context.getAssets().open("image")));
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Show and chetchik both use this same "dialog" file.
        return context.getSharedPreferences("dialog", 0);
    }
}
