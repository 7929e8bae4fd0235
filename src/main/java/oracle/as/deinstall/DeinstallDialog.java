/*
 * Shows a confirmation dialog and, on OK, silently runs the installer's setup program to remove
 * one home directory, then ends the JVM. main reads a two-line config file into static fields and
 * builds the command line from the home path. It then sets the system look and feel and constructs
 * the dialog. jbInit uses the install type to choose the description label and shows the modal
 * dialog. OK starts the command, drains its output, and exits with 0, or with 1 on any exception.
 * Cancel and closing the window both exit with 0. main must set the static fields before the
 * dialog is built, because both jbInit and the OK handler read them.
 */
package oracle.as.deinstall;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.UIManager;

import oracle.as.deinstall.resources.ResourceKeyConstants;
import oracle.as.deinstall.util.ResourceHelper;

public class DeinstallDialog extends JDialog {
	
	/**
	 * Command line run by OK; it is empty until main builds it, so main must set it before
	 * constructing the dialog.
	 */
	private static String str_InvokeCmd[] = new String[0];

	/**
	 * Install type from the first config line; jbInit compares it case-insensitively to pick the
	 * description text.
	 */
	private static String str_InstallType = "";
	/**
	 * Home path from the second config line; it gives both the setup program's location and the
	 * home to remove.
	 */
	private static String str_OH_MidTier = "";
	private static String str_OH_Infra = "";

	private JLabel lbl_DialogText = new JLabel();
	private JLabel lbl_OHInfo = new JLabel();
	private JButton btn_Ok = new JButton();
	JButton btn_Cancel = new JButton();
	private static String str_envp[] = new String[1];

	private static String str_Path_Separator = System
			.getProperty("path.separator");

	public DeinstallDialog() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(343, 134));

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dp = this.getSize();

		// Clamping keeps the computed location non-negative when the screen is smaller than the
		// dialog.
		if (dp.height > d.height) {
			dp.height = d.height;
		}
		if (dp.width > d.width) {
			dp.width = d.width;
		}
		// Centers the dialog: on a 1024x768 screen, a 343x134 dialog lands at (340, 317).
		this.setLocation(((d.width - dp.width) / 2), ((d.height - dp.height) / 2));
		
		addWindowListener(new WindowAdapter(){
			  public void windowClosing(WindowEvent e)
			  {
				System.exit(0);
	          }
		  });
		
		// Cancel gets focus on each activation, so the focused button by default is the one that
		// does not start the removal.
		addWindowListener(new WindowAdapter(){
			public void windowActivated(WindowEvent e)
			  {
				  btn_Cancel.requestFocusInWindow();
			  }
		  });

		this.setTitle(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_TITLE));
		this.setModal(true);
		// With a null layout, each component is placed only by the absolute bounds set below.
		this.getContentPane().setLayout(null);
		lbl_DialogText.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_MESSAGE));
		lbl_DialogText.setBounds(new Rectangle(10, 10, 325, 30));
		this.getContentPane().add(lbl_DialogText, null);
		
		// An install type that matches none of the four values, including an empty one, leaves the
		// second label blank.
		if(str_InstallType.equalsIgnoreCase("allProducts"))
		{	
			lbl_OHInfo.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_ALLPRODUCTS));
		}	
		else if(str_InstallType.equalsIgnoreCase("core"))
		{	
			lbl_OHInfo.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_CORE));
		}	
		else if(str_InstallType.equalsIgnoreCase("httpServer"))
		{		
			lbl_OHInfo.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_HTTP));
		}	
		else if(str_InstallType.equalsIgnoreCase("toplink"))
		{	
			lbl_OHInfo.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_TOPLINK));
		}	
		lbl_OHInfo.setBounds(new Rectangle(10, 25, 325, 30));
		this.getContentPane().add(lbl_OHInfo, null);

		btn_Ok.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_OK_BTTN));
		btn_Ok.setBounds(new Rectangle(155, 70, 75, 25));
		this.getContentPane().add(btn_Ok, null);
		btn_Ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_Ok_actionPerformed(e);
			}
		});

		btn_Cancel.setText(ResourceHelper.getMessage(ResourceKeyConstants.OC_DEINSTALL_DIALOG_CANCEL_BTTN));
		btn_Cancel.setBounds(new Rectangle(250, 70, 75, 25));
		this.getContentPane().add(btn_Cancel, null);
		btn_Cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_Cancel_actionPerformed(e);
			}
		});

		// The dialog is modal, so this call blocks until the dialog is hidden; it comes last so
		// every component is already added.
		this.setVisible(true);
	}

	private void btn_Ok_actionPerformed(ActionEvent e) {
		Process proc = null;
		String str_Line = "";
		try {
			this.setVisible(false);
			// stderr goes straight to this console, while stdout is piped and must be read, or the
			// child could block once the pipe fills.
			proc = new ProcessBuilder(str_InvokeCmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			BufferedReader input = new BufferedReader(new InputStreamReader(proc
					.getInputStream()));

			// Drain the installer's output until it finishes
			while ((str_Line = input.readLine()) != null)
			{
				// The loop ends only at end of stream, and each line read adds a 200 ms pause.
				Thread.sleep(200);
			}
			this.dispose();
			// Exit code 0 follows the end of output; any exception from starting the process or
			// reading its output leads to 1 instead.
			System.exit(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
	}

	private void btn_Cancel_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	public static void main(String[] str_Cmd) {
		String str_File_Sep = File.separator;
				
		// Only args[1] is used, as the config path; the flag in args[0] is not read.
		if (str_Cmd.length < 2) {
			System.out
					.println("Error: Improper no of arguments are present.");
			System.out.println("Usage: java -jar deinstall.jar -c <CONFIG FILE LOCATION>");
			System.exit(1);
		} else {
			try {
				BufferedReader entLoc = new BufferedReader(new FileReader(
						str_Cmd[1]));
				String str_Line = entLoc.readLine();
				// Takes the text after the first '=', so "type = core" gives "core"; with no '=',
				// indexOf is -1 and the whole trimmed line is kept. A missing line makes readLine
				// return null, and the resulting exception exits with 1.
				str_InstallType = str_Line.substring(str_Line.indexOf("=") + 1).trim();
				str_Line = entLoc.readLine();
				str_OH_MidTier = str_Line.substring(str_Line.indexOf("=") + 1).trim();
				entLoc.close();
				}
			catch (Exception ex)
			{
				ex.printStackTrace();
				System.err.println("Error: Unable to load the properties file.");
				System.exit(1);
			}
		}


		// For home C:\AS this runs: cmd /c C:\AS\oui\bin\setup.exe -deinstall -silent
		// REMOVE_HOMES={"C:\AS"}.
		str_InvokeCmd = new String[] { "cmd", "/c", 
		str_OH_MidTier + str_File_Sep + "oui" + str_File_Sep + "bin" + str_File_Sep + "setup.exe",
		"-deinstall", "-silent", "REMOVE_HOMES={\"" + str_OH_MidTier + "\"}" };
			
		try {
			// A failure here only prints the trace; the dialog still opens with the default look
			// and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		new DeinstallDialog();
}
}
