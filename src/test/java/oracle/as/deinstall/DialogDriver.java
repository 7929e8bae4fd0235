package oracle.as.deinstall;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test driver: starts the program with its arguments, waits for the dialog,
 * prints its title and labels, then presses the button named last ("close"
 * sends the window manager's close event instead).
 */
public class DialogDriver {

	public static void main(final String[] str_Args) throws Exception {
		new Thread(new Runnable() {
			public void run() {
				// The program runs on its own thread so this one can poll for the dialog. The
				// third argument is the button name, not a program argument.
				DeinstallDialog.main(new String[] { str_Args[0], str_Args[1] });
			}
		}).start();
		final String str_Press = str_Args[2];
		// No timeout here; the test's 60 s limit bounds the loop.
		while (true) {
			for (final Window win : Window.getWindows()) {
				if (win instanceof DeinstallDialog && win.isShowing()) {
					// Swing components are touched only on the event dispatch thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							press((DeinstallDialog) win, str_Press);
						}
					});
					return;
				}
			}
			Thread.sleep(100);
		}
	}

	private static void press(DeinstallDialog dlg, String str_Press) {
		System.out.println(dlg.getTitle());
		for (Component comp : dlg.getContentPane().getComponents()) {
			if (comp instanceof JLabel) {
				System.out.println(((JLabel) comp).getText());
			} else if (((JButton) comp).getText().equals(str_Press)) {
				((JButton) comp).doClick();
			}
		}
		if (str_Press.equals("close")) {
			dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
		}
	}
}
