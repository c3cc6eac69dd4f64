/*
 * Starts an Excel process through JACOB COM automation on the calling thread and opens workbooks
 * in it as WorkbookImpl objects. Loading this class first sets the jacob.dll.path system property
 * to the 32- or 64-bit native library found beside the JACOB jar, unless the property is already
 * set. Callers use start, then open, then end. end quits Excel and releases COM for the thread
 * that called start, so both calls must run on the same thread.
 */
package tools.excel.jacob;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.JacobException;
import com.jacob.com.Variant;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import tools.excel.Workbook;
import tools.excel.exception.ExcelFileInvalidException;

public class Application {

	private static final String CLSID = "Excel.Application";

	static {
		// Runs once when the class loads, before any ActiveXComponent is created. An IOException
		// is wrapped, so a failure here stops the class from initialising.
		try {
			loadLibrary();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Starts Excel with its window hidden.
	 */
	public static Application start() {
		return start(false);
	}

	public static Application start(boolean isVisible) {
		// COM on this thread is initialised before the component is created; end() pairs it with
		// Release.
		ComThread.InitSTA();
		ActiveXComponent xlApp = new ActiveXComponent(CLSID);
		xlApp.setProperty("Visible", isVisible);
		// Turning off alerts and update prompts keeps automated calls from waiting on a dialog
		// box.
		xlApp.setProperty("DisplayAlerts", false);
		xlApp.setProperty("AutomationSecurity", 3);
		xlApp.setProperty("AlertBeforeOverwriting", false);
		xlApp.setProperty("AskToUpdateLinks", false);
		xlApp.setProperty("FeatureInstall", 0);

		Application app = new Application();
		app.xlApp = xlApp;
		return app;
	}

	private ActiveXComponent xlApp;

	/**
	 * Call once for each start. The COM objects are released before COM is uninitialised on this
	 * thread.
	 */
	public void end() {
		xlApp.invoke("Quit");
		xlApp.safeRelease();
		ComThread.Release();
	}

	/**
	 * The file's canonical path is passed to Workbooks.Add. Any exception, including an
	 * IOException from resolving the path, is rethrown as ExcelFileInvalidException with only its
	 * message kept.
	 */
	public Workbook open(File xls) {
		try {
			ActiveXComponent wb = xlApp.getPropertyAsComponent("Workbooks")
					.invokeGetComponent("Add",
							new Variant(xls.getCanonicalPath()));
			return new WorkbookImpl(xlApp, wb, xls.getAbsolutePath());
		} catch (Exception e) {
			throw new ExcelFileInvalidException(e.getMessage());
		}
	}

	public Workbook open(String xls) {
		return this.open(new File(xls));
	}

	/**
	 * Creates a blank workbook; it has no path, so WorkbookImpl receives null.
	 */
	public Workbook open() {
		try {
			ActiveXComponent wb = xlApp.getPropertyAsComponent("Workbooks")
					.invokeGetComponent("Add");
			return new WorkbookImpl(xlApp, wb, null);
		} catch (Exception e) {
			throw new ExcelFileInvalidException(e.getMessage());
		}
	}

	/**
	 * A jacob.dll.path that is already set is left as it is. Otherwise the DLL file is chosen by
	 * the JVM's bitness.
	 */
	private static void loadLibrary() throws IOException {
		String libPath = System.getProperty("jacob.dll.path");
		if (libPath != null) {
			return;
		}

		String dll = null;
		if (shouldLoad32Bit()) {
			dll = getPath("x86.dll");
		} else {
			dll = getPath("x64.dll");
		}

		System.getProperties().put("jacob.dll.path", dll);
	}

	/**
	 * Finds the directory that holds the jar or class folder of the JACOB classes, URL-decoding
	 * the path so that encoded characters such as spaces resolve. It returns the first file whose
	 * name ends with the pattern and throws a RuntimeException if none matches. The order of
	 * listFiles is unspecified, so with several matches any one may be chosen.
	 */
	private static String getPath(final String pattern) throws IOException {

		ProtectionDomain pd = JacobException.class.getProtectionDomain();
		CodeSource cs = pd.getCodeSource();
		URL url = cs.getLocation();

		File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8")).getParentFile();
		File files[] = dir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.getName().endsWith(pattern);
			}
		});

		if (files.length == 0) {
			throw new RuntimeException(pattern + "が見つかりません");
		}

		return files[0].getAbsolutePath();
	}

	/**
	 * Trusts sun.arch.data.model when it reads 32 or 64. Otherwise it looks for 64-bit, in any
	 * case, in the VM name. If neither property decides, it falls back to 32-bit.
	 */
	private static boolean shouldLoad32Bit() {
		String bits = System.getProperty("sun.arch.data.model", "?");
		if (bits.equals("32")) {
			return true;
		}
		if (bits.equals("64")) {
			return false;
		}
		String arch = System.getProperty("java.vm.name", "?");
		if (arch.toLowerCase().indexOf("64-bit") >= 0) {
			return false;
		}
		return true;

	}

	/**
	 * Starts Excel, prints the name of a new blank workbook, and quits Excel even if opening
	 * fails.
	 */
	public static void main(String[] args) {
		Application app = start();
		try {
			String name = app.open().getName();
			System.out.println(name);
		} finally {
			app.end();
		}
	}
}
