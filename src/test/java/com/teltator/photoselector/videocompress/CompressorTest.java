/*
 * Checks that Compressor passes a video path containing a space to the ffmpeg binary as a single
 * argument. The test puts a shell script where the FFmpegAndroid instance looks for its binary and
 * makes an 11 MB file inside a folder named "my videos". It feeds width and height through
 * ShadowMediaMetadataRetriever, then settles the main looper until the listener reports success or
 * failure. The script writes one argument per line, so the input path must follow "-i" unbroken
 * and the destination must come last.
 */
package com.teltator.photoselector.videocompress;

import static com.torderio.ap.vmo.AppHost.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

/**
 * A video over 10 MB is handed to FFmpegAndroid, which runs its binary (files/ffmpeg of the context
 * it keeps) with the command's arguments. Here that binary is a script writing its arguments down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompressorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void videoPathWithASpaceIsOneArgument() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Compressor compressor = new Compressor(activity);
        // The binary's location depends on the context that the ffmpeg object kept, so that
        // context is read by reflection instead of assuming the activity's.
        Context context = ReflectionHelpers.getField(compressor.ffmpeg, "context");
        File binary = new File(context.getFilesDir(), "ffmpeg");
        // The quoted "$@" keeps each argument whole, and printf writes them one per line into a
        // file named after the script with ".args" added.
        Files.write(binary.toPath(), "#!/bin/sh\nprintf '%s\\n' \"$@\" > \"$0.args\"\n".getBytes());
        assertTrue(binary.setExecutable(true));

        File video = new File(temp.newFolder("my videos"), "clip.mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 11 × 1024 × 1024 = 11534336 bytes, which is over the 10 MB threshold, so the file
            // goes to ffmpeg. setLength sets the size without writing any content.
            file.setLength(11 * 1024 * 1024);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        String dest = new File(temp.getRoot(), "out.mp4").getPath();
        String[] result = new String[1];
        compressor.execCommand(video.getPath(), dest, new CompressListener() {
            @Override
            public void onExecSuccess(String outPutPath) {
                result[0] = outPutPath;
            }

            @Override
            public void onExecFail(String reason) {
                result[0] = "failed: " + reason;
            }

            @Override
            public void onExecProgress(String message) {
            }
        });

        // settleUntil gives up after ten seconds; false means neither callback ran.
        assertTrue(settleUntil(() -> result[0] != null));
        assertEquals(dest, result[0]);
        List<String> args = Files.readAllLines(new File(binary.getPath() + ".args").toPath());
        assertEquals(video.getPath(), args.get(args.indexOf("-i") + 1));
        assertEquals(dest, args.get(args.size() - 1));
    }
}
