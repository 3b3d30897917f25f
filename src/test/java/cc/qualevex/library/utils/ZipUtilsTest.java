package cc.qualevex.library.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** The fo_tang backup: gong_pin.txt and pictures zipped, then restored by unzipping into an empty folder. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void directoryComesBackWithSubfoldersAndText() throws IOException {
		File src = tmp.newFolder("fo_tang");
		new File(src, "pics").mkdirs();
		FileUtils.writeStringToFile(RuntimeEnvironment.getApplication(),
				src + "/gong_pin.txt", "{\"jing_shu\":\"http://img.example/经书.png\"}");
		FileUtils.writeStringToFile(RuntimeEnvironment.getApplication(), src + "/pics/tang_ka_01.png", "png");
		String zip = tmp.getRoot() + "/fo_tang.zip";

		ZipUtils.zipDirectory(src.getPath(), zip);
		File dest = tmp.newFolder("restore");
		ZipUtils.unzip(zip, dest.getPath());

		assertEquals("{\"jing_shu\":\"http://img.example/经书.png\"}",
				FileUtils.readFileToString(dest + "/gong_pin.txt"));
		assertEquals("png", FileUtils.readFileToString(dest + "/pics/tang_ka_01.png"));
	}
}
