/*
 * Registration screen that shows the device code from config record 2 and collects an email and a
 * numeric license. OK runs validateLicense, which derives an expected code from WorldcupBible.seed
 * and the lowercased email and compares it with the entered number. On a match it saves the
 * license and a hash through ConfigStore.saveTimes and shows prompt 0. Otherwise it shows an error
 * alert. Cancel quits the application.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.ConfigStore;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStoreException;

public class RegisterForm extends Form implements CommandListener {
	private TextField email;
	private TextField licenseField;
	private Command cancelCommand, okCommand;

	private ConfigStore store;

	public RegisterForm() {
		super(Messages.get("registrar"));
		buildForm();
	}

	private void buildForm() {
		this.store = ConfigStore.getInstance();
		StringItem text = new StringItem("", Messages.get("textoRegistro")
				+ "\n\n");
		StringItem deviceCode = new StringItem(
				Messages.get("numeroDispositivo"), "\n"
						+ store.readRecordInt((byte) 2));
		this.email = new TextField(Messages.get("email"), "", 60, 0);
		this.licenseField = new TextField(Messages.get("numeroLicencia"), "",
				20, 0);
		this.cancelCommand = new Command(Messages.get("cancelar"), 3, 1);
		this.okCommand = new Command(Messages.get("ok"), 4, 1);

		append(text);
		append(deviceCode);
		append(this.email);
		append(this.licenseField);

		addCommand(this.cancelCommand);
		addCommand(this.okCommand);
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable displayable) {
		if (c == this.cancelCommand) {
			WorldcupBible.quit();
		} else if (c == this.okCommand) {
			validateLicense();
		} else if (c == WorldcupBible.exitCommand) {
			// The form is recorded as the current screen in CommandHandler before the exit
			// confirmation is shown.
			CommandHandler.getInstance().setCurrentScreen(this);
			WorldcupBible.instance.showExitConfirm();
		}
	}

	private void validateLicense() {
		try {
			int seed = WorldcupBible.seed;
			String mail = this.email.getString().toLowerCase();
			long license = 0;
			try {
				// Empty or non-numeric input leaves license at 0, which is then compared like any
				// other value.
				license = Long.parseLong(this.licenseField.getString());
			} catch (NumberFormatException e) {
			}
			int hash = 0;
			int t = 0;
			// Last decimal digit of the license, for example 1234 gives 4. Java's remainder makes
			// it negative for a negative license.
			long modnum = license % 10;
			t = (modnum + mail).length();
			// Each loop of this shape sums (char + 254) * 31^(t-1-j) over the string, with int
			// overflow wrapping. It recomputes the power of 31 by repeated multiplication at every
			// position.
			for (int j = 0; j < t; j++) {
				int b = 1;
				for (int k = 0; k < (t - j - 1); k++) {
					b *= 31;
				}
				hash += (((modnum + mail).charAt(j)) + 254) * b;
				
			}
			// Absolute hash with modnum appended as the final digit. It is stored, not compared.
			long hashCode = 10L * ((Math.abs(hash)))
					+ modnum;

			String clave = seed + "";
			int hashseed = 0;
			t = clave.length();

			for (int j = 0; j < t; j++) {
				int b = 1;
				for (int k = 0; k < (t - j - 1); k++) {
					b *= 31;
				}
				hashseed += (clave.charAt(j) + 254) * b;
			}
			hashseed = Math.abs(hashseed);
			int hashmail = 0;
			t = mail.length();
			for (int j = 0; j < t; j++) {
				int b = 1;
				for (int k = 0; k < (t - j - 1); k++) {
					b *= 31;
				}
				hashmail += (mail.charAt(j) + 254) * b;
			}
			hashmail = Math.abs(hashmail);
			
			// By Java precedence (& before ^ before |), the expression reduces to hashseed &
			// hashmail.
			int hashant = hashseed ^ hashmail ^ (hashseed | hashmail) | hashseed
					& hashmail & (hashseed ^ hashmail);
			String hashText = hashant + "";
			int hashValue = 0;
			t = hashText.length();
			for (int j = 0; j < t; j++) {
				int b = 1;
				for (int k = 0; k < (t - j - 1); k++) {
					b *= 31;
				}
				hashValue += (hashText.charAt(j) + 254) * b;
			}
			long hashModnum = 10L * Math.abs(hashValue)
					+ modnum;
			
			// Because hashModnum % 10 equals modnum for a non-negative license, the expected code
			// is abs(hashValue) followed by the license's own last digit. For example, 123 and a
			// license ending in 7 give 1237.
			long validationCode = 10L * Math.abs(hashValue) + (int) (hashModnum % 10);
			if (validationCode == license) {
				ConfigStore.getInstance().saveTimes(license, hashCode);
				WorldcupBible.instance.showPrompt((byte) 0);
			} else {
				WorldcupBible.instance.showAlertWithMenu("Error",
						"Licencia invalida", null, AlertType.ERROR);
			}
		} catch (RecordStoreException e) {
			// A store failure is only printed. No alert is shown and the form stays displayed.
			e.printStackTrace();
		}
	}
}
