/*
 * Shows a status label over a non-interactive gauge (maximum 10) whose value cycles every 100 ms
 * on a background timer while the static loading flag is true. Callers end the animation with
 * setLoading(false), and the next tick then cancels the timer. The flag is static, so all
 * instances share it, and each new form sets it back to true.
 */
package co.com.peldato.wcb.screens;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

public class LoadingForm extends Form {
	Gauge gauge;
	private StringItem statusItem;
	private String title;
	int tick = 0;
	private Timer timer;
	static boolean loading;

	public LoadingForm(String title) {
		super("Worldcup Bible");
		this.title = title;
		buildUi();
	}

	public void buildUi() {
		loading = true;

		this.statusItem = new StringItem(this.title, null);
		
		 this.gauge = new Gauge(null, false, 10, 0);
	
		this.append(this.statusItem);
		this.append(this.gauge);
		
		TimerTask task = new TimerTask() {
			public void run() {

				tick++;
				// Tick counts 1 through 10, and the eleventh step wraps it to 0, which keeps it
				// within the gauge range.
				if (tick == 11) {
					tick = 0;
				}

				gauge.setValue(tick);

				if (!loading) {
					stopTimer();
				}

			}
		};
		
		this.timer = new java.util.Timer();
		this.timer.schedule(task, 0, 100);
	}

	final void stopTimer() {
		this.timer.cancel();
	}

	public static void setLoading(boolean loading) {
		LoadingForm.loading = loading;
	}

	public static boolean isLoading() {
		return loading;
	}
}
