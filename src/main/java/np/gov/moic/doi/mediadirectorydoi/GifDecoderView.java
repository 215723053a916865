/*
 * Builds the image entirely in the constructor, so the stream is consumed, and on a successful
 * decode closed, before the view reaches its caller. An IOException is logged under the
 * GifDecoderView tag and leaves the view with no image.
 */
package np.gov.moic.doi.mediadirectorydoi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Shows the GIF read from a stream and plays it where the platform can animate it (SDK 28 on);
 * earlier platforms show its first frame. A null stream shows nothing.
 */
public class GifDecoderView extends ImageView {

    public GifDecoderView(Context context, InputStream stream) {
        super(context);
        if (stream == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // ImageDecoder is given an in-memory source. readAll copies the whole stream into
                // a byte array and ByteBuffer.wrap hands that array over, so the full GIF is held
                // in memory at once.
                Drawable drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(ByteBuffer.wrap(readAll(stream))));
                setImageDrawable(drawable);
                // An animated result stays on its first frame until start is called. A
                // single-image result is shown as it is.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
            } else {
                setImageBitmap(BitmapFactory.decodeStream(stream));
            }
            stream.close();
        } catch (IOException e) {
            Log.e("GifDecoderView", "cannot decode the GIF", e);
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // Each write copies only the count that read returned. A short last read, such as 452
        // bytes of a 2500-byte stream, therefore adds no stale bytes left in the buffer.
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
