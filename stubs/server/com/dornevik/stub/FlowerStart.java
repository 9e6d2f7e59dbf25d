package com.dornevik.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornevik.flowerstreet.MainActivity;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.constants.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (mvn -Pstart test): plays the host's part. Robolectric stands for the device; this starts the
 * server stand-in, launches MainActivity, grants the permissions at its prompt as a user would, runs the main
 * looper until the start's requests are answered and writes the window as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlowerStart {
    @Test
    public void start() throws Exception {
        FlowerServer server = FlowerServer.start();
        System.setProperty("okgo.base", server.base());
        Application app = RuntimeEnvironment.getApplication();
        // Fixed ANDROID_ID, where a real device supplies its own value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(permissions);
        int g = PackageManager.PERMISSION_GRANTED;
        // Android calls this itself once the user answers the permission prompt; under Robolectric
        // no prompt appears, so it is called here with all three granted.
        activity.onRequestPermissionsResult(123, permissions, new int[]{g, g, g});
        RecyclerView cards = activity.findViewById(R.id.cardRecycler);
        for (int i = 0; i < 400 && (Const.sid == null || Const.primaryAdSource == null
                || cards.getAdapter() == null || cards.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/flowerstreet.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
        server.stop();
    }
}
