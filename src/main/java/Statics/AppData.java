/*
 * Static helpers that read the selected theme from the file "selected.txt" through
 * DownloadedSystemAdapter, open the system live-wallpaper screen for MyWallpaperService, and show
 * a report dialog that checks its two text fields. The methods keep no shared state, and each uses
 * only the context or activity passed in.
 */
package Statics;

import Objects.Theme;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.raltavia.MyWallpaperService;
import com.raltavia.R;

import utils.DownloadedSystemAdapter;

public class AppData {


    public static Theme getSelectedTheme(Context context){
        return DownloadedSystemAdapter.getSelectedThemesFromFile(context,"selected.txt");
    }
    public static void openWallpaperSeter(Activity activity) {
         Intent setWallpaper = new Intent();
        setWallpaper.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 16 (Jelly Bean) the intent can name this app's wallpaper service directly;
        // older versions only get the generic live-wallpaper chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWallpaper.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String serviceComponent = MyWallpaperService.class.getPackage().getName();
            String serviceClass = MyWallpaperService.class.getCanonicalName();
            setWallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(serviceComponent, serviceClass));
        } else {
            setWallpaper.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        activity.startActivityForResult(setWallpaper, 0);
    }

    public static void showReport(Theme theme, Context c) {

        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.report_layout);
        dialog.show();

        // These views can only be found after setContentView, and they are final so the click
        // listeners below can read them.
        final EditText email=(EditText)dialog.findViewById(R.id.email);
        final EditText content=(EditText)dialog.findViewById(R.id.content);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An email under three characters, such as "ab", is refused with a toast and the
                // dialog stays open; the content must then be non-empty before the dialog closes.
                if(email.getText().toString().length()<3){
                    Toast.makeText(c,"Email empty",Toast.LENGTH_LONG).show();
                }else  if(content.getText().toString().length()==0){
                    Toast.makeText(c,"Report content is empty",Toast.LENGTH_LONG).show();
                }else{
                    dialog.dismiss();
                    Toast.makeText(c,"Report sent",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
