/*
 * Supplies the English text for the dialog's keys as a list resource bundle, which ResourceHelper
 * loads by its fully qualified name for the default locale.
 */
package oracle.as.deinstall.resources;

import java.util.ListResourceBundle;

public class DeinstallResourceBundle extends ListResourceBundle {
	public DeinstallResourceBundle() {
	}

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a key constant with its text; the install-type rows fill the dialog's second
	 * label, and ListResourceBundle rejects a null key or value when it builds its lookup table.
	 */
	public static final Object[][] contents = {
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_TITLE, "Deinstall"},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_MESSAGE, "This will deinstall Oracle Application Server 10.1.3"},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_OK_BTTN, "Ok"},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_CANCEL_BTTN, "Cancel"},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_PORTAL,"Middle-tier and Infrastructure."},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_CORE,"- J2EE Server and Process Management."},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_ALLPRODUCTS,"- Integrated Web Server, J2EE Server, and Process Management."},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_HTTP,"- Web Server and Process Management."},
		{ResourceKeyConstants.OC_DEINSTALL_DIALOG_INSTALLTYPE_TOPLINK,"- TopLink."}
		};
}
