/*
 * Tests the deinstall dialog end to end by starting DeinstallDialog, or DialogDriver (which
 * presses a named button), in a separate JVM. Each test then checks the exit code, the captured
 * output and whether the scratch home directory still exists. run fills n_Exit, str_Out and
 * str_Err, which a test reads only after the call returns. home builds a temporary home and a
 * config file beside it. str_Path is an instance field, so one test can change it before calling
 * run without affecting the others.
 */
package oracle.as.deinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import oracle.as.deinstall.resources.ResourceKeyConstants;
import oracle.as.deinstall.util.ResourceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeinstallDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private int n_Exit;
	private String str_Out;
	private String str_Err;
	/**
	 * The absolute stubs directory comes first, so programs placed there are found before the
	 * system's own. If PATH is unset, getenv gives null and the text "null" is appended.
	 */
	private String str_Path = new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH");

	/** Runs main in a child JVM with str_Path (stubs/ first) as PATH, as a user starts the jar. */
	private void run(String str_Main, String... str_Args) throws Exception {
		// Output goes to files rather than pipes, so a chatty child cannot block on a full pipe
		// buffer while this test waits.
		File out = tmp.newFile();
		File err = tmp.newFile();
		String str_Sep = File.pathSeparator;
		// The classpath is relative, so tests must run from the project root. target/test-classes
		// is needed for DialogDriver.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				"target/classes" + str_Sep + "target/test-classes", str_Main);
		pb.command().addAll(Arrays.asList(str_Args));
		pb.environment().put("PATH", str_Path);
		Process proc = pb.redirectOutput(out).redirectError(err).start();
		// A hung child is killed after 60 seconds. The second waitFor then returns the killed
		// process's exit code, so the test fails instead of hanging.
		if (!proc.waitFor(60, TimeUnit.SECONDS)) {
			proc.destroyForcibly();
		}
		n_Exit = proc.waitFor();
		str_Out = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		str_Err = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
	}

	/** A scratch Oracle home holding the installer stand-in, and a config naming it. */
	private File home(String str_InstallType, String str_Name) throws Exception {
		File home = tmp.newFolder(str_Name);
		File setup = new File(home, "oui/bin/setup.exe");
		setup.getParentFile().mkdirs();
		Files.copy(new File("stubs/oui/bin/setup.exe").toPath(), setup.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		// The config sits next to the home with ".cfg" appended to the name, so home "as10g" gives
		// "as10g.cfg" in the temp root. That is the path the tests pass as home + ".cfg".
		Files.write(new File(home.getParentFile(), home.getName() + ".cfg").toPath(),
				("INSTALL_TYPE=" + str_InstallType + "\nORACLE_HOME=" + home + "\n").getBytes(StandardCharsets.UTF_8));
		return home;
	}

	@Test
	public void noArgumentsPrintsUsage() throws Exception {
		run("oracle.as.deinstall.DeinstallDialog");
		assertEquals(1, n_Exit);
		assertTrue(str_Out, str_Out.contains("Usage: java -jar deinstall.jar -c <CONFIG FILE LOCATION>"));
	}

	@Test
	public void unreadableConfigFails() throws Exception {
		run("oracle.as.deinstall.DeinstallDialog", "-c", new File(tmp.getRoot(), "missing.cfg").getPath());
		assertEquals(1, n_Exit);
		assertTrue(str_Err, str_Err.contains("Error: Unable to load the properties file."));
	}

	@Test
	public void okDeinstallsTheHome() throws Exception {
		File home = home("httpServer", "as10g");
		run("oracle.as.deinstall.DialogDriver", "-c", home + ".cfg", "Ok");
		assertEquals(str_Out + str_Err, 0, n_Exit);
		// DialogDriver prints the title first and then one line per label, so an httpServer
		// install should list the web server entry.
		assertTrue(str_Out, str_Out.startsWith("Deinstall\n"));
		assertTrue(str_Out, str_Out.contains("\n- Web Server and Process Management.\n"));
		assertFalse(home.exists());
	}

	@Test
	public void okCopesWithSpacesInTheHomeAndAChattyInstaller() throws Exception {
		// The space in the name checks that the home path reaches the installer intact. The 200000
		// bytes written to standard error must not stall the run past the timeout.
		File home = home("core", "as 10g");
		// more on the error stream than a pipe holds, then the stand-in's deinstall
		Files.write(new File(home, "oui/bin/setup.exe").toPath(), ("#!/bin/sh\nhead -c 200000 /dev/zero >&2\nexec "
				+ new File("stubs/oui/bin/setup.exe").getAbsolutePath() + " \"$@\"\n").getBytes(StandardCharsets.UTF_8));
		run("oracle.as.deinstall.DialogDriver", "-c", home + ".cfg", "Ok");
		assertEquals(0, n_Exit);
		assertFalse(home.exists());
	}

	@Test
	public void okExitsWithAnErrorWhenTheInstallerCannotStart() throws Exception {
		File home = home("core", "as10g");
		// With only the empty temp root on PATH, starting "cmd" fails, and the home must be left
		// in place.
		str_Path = tmp.getRoot().getPath(); // no cmd on PATH
		run("oracle.as.deinstall.DialogDriver", "-c", home + ".cfg", "Ok");
		assertEquals(str_Err, 1, n_Exit);
		assertTrue(str_Err, str_Err.contains("Cannot run program \"cmd\""));
		assertTrue(home.exists());
	}

	@Test
	public void cancelAndCloseKeepTheHome() throws Exception {
		File home = home("core", "as10g");
		// One home is reused for both presses, which is sound only because neither press removes
		// it.
		for (String str_Press : new String[] { "Cancel", "close" }) {
			run("oracle.as.deinstall.DialogDriver", "-c", home + ".cfg", str_Press);
			assertEquals(str_Press + ": " + str_Out + str_Err, 0, n_Exit);
			assertTrue(str_Press, home.exists());
		}
	}

	@Test
	public void messagesComeFromTheBundleOrFallBackToTheKey() {
		assertEquals("Ok", ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_OK_BTTN));
		// An unknown key comes back unchanged as its own message.
		assertEquals("NO_SUCH_KEY", ResourceHelper.getMessage("NO_SUCH_KEY"));
	}
}
