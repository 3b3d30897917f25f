package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The calendar's download for the stub server (StubServer): the Tibetan calendar database
 * zangli.db (made by tools/make_calendar_db.py, kept beside this file), zipped at start as
 * zangli.zip and served at ZANGLI_ZIP, the address the stand-in names for it.
 */
final class CalendarEndpoints {
	static final String ZANGLI_ZIP = "http://files.example/calendar/zangli.zip";

	static void register(StubServer s) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("zangli.db"));
		zip.write(Files.readAllBytes(Paths.get(StubServer.SEED).resolveSibling("zangli.db")));
		zip.closeEntry();
		zip.close();
		s.file("/calendar/zangli.zip", bytes.toByteArray());
	}
}
