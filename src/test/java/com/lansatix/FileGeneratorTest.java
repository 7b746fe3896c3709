package com.lansatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileGeneratorTest {

    @Test
    public void createFileWritesAndThenReplacesUnderAdmed() throws Exception {
        // folderPath is static: each test sets it under the emulated external storage.
        FileGenerator.folderPath = Environment.getExternalStorageDirectory().getPath() + "/admed";
        FileGenerator.createFile("{\"a\":1}", "demo");
        // A second call with the same tag replaces the file rather than appending.
        FileGenerator.createFile("{\"b\":2}", "demo");

        File file = new File(Environment.getExternalStorageDirectory(), "admed/demo.html");
        assertEquals("{\"b\":2}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUnreachableServerWritesNothing() {
        FileGenerator.folderPath = Environment.getExternalStorageDirectory().getPath() + "/admed";
        // With no server reachable no tag gets a file, not even an empty one.
        FileGenerator.createJsonHtmlFiles();
        for (String tag : FileGenerator.appTags) {
            assertFalse(new File(FileGenerator.folderPath, tag + ".html").exists());
        }
    }
}
