package co.com.peldato.wcb;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet as a user does, inside MicroEmulator's headless mode.
 * The emulator loads the app's classes with its own class loader, so the
 * screens are read through the javax.microedition types or by reflection.
 */
public final class Phone {
    /**
     * Named as a string because the emulator's class loader, not the test class path, loads the
     * app's classes.
     */
    static final String MIDLET = "co.com.peldato.wcb.control.WorldcupBible";
    /**
     * Milliseconds any waitFor allows, so a screen that never appears fails the test after 20 s
     * instead of hanging it.
     */
    private static final long WAIT = 20000;

    private Phone() { }

    /** Starts the MIDlet and waits for the screen that follows the splash. */
    public static void start() {
        // --rms memory keeps the record stores in memory rather than in files.
        Headless.main(new String[] { "--rms", "memory", MIDLET });
    }

    /** Goes back to the main menu, as the Home command does. */
    public static void home() {
        Displayable before = current();
        // The loop compares identity: if the menu was already showing, waitFor would return that
        // old screen at once.
        call("showPrompt", new Object[] { Byte.valueOf((byte) 0) });
        while (waitFor("CompetitionList") == before) sleep(20);
    }

    public static Object midlet() {
        // Null before start and after the MIDlet ends.
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().midlet;
    }

    public static Displayable current() {
        if (midlet() == null) return null;
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return access == null ? null : access.getCurrent();
    }

    /** Waits until the current screen is of the named class (simple name). */
    public static Displayable waitFor(String screen) {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            // Matched on the class name's suffix, since the screen classes can't be named here.
            // The leading dot keeps "Form" from matching "TeamForm".
            if (d != null && d.getClass().getName().endsWith("." + screen)) return d;
            sleep(50);
        }
        // On timeout the message names the screen that is showing and its text.
        Displayable d = current();
        throw new AssertionError("expected " + screen + ", showing "
                + (d == null ? "nothing" : d.getClass().getName() + " " + text(d)));
    }

    /** Waits until the current screen is an alert and returns it. */
    public static Alert alert() {
        return (Alert) waitFor("Alert");
    }

    /** Dismisses the alert that is showing, as its Done command does. */
    public static void dismiss() {
        Alert a = alert();
        action(Alert.DISMISS_COMMAND, a);
    }

    /** Picks an entry of the current list. */
    public static void pick(int index) {
        List list = (List) current();
        // The entry is selected first so the app's handler reads the picked index.
        list.setSelectedIndex(index, true);
        action(List.SELECT_COMMAND, list);
    }

    /** Presses the command of the given type and priority on the current screen. */
    public static void press(int type, int priority) {
        Displayable d = current();
        Vector commands = commands(d);
        // Only the first command that matches both type and priority is fired.
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getCommandType() == type && c.getPriority() == priority) {
                action(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + type + "/" + priority + " on " + d.getClass().getName());
    }

    /** The commands a screen offers now. */
    public static Vector commands(Displayable d) {
        // Looked up on Displayable itself, because getDeclaredMethod does not search superclasses.
        return (Vector) hidden(d, Displayable.class, "getCommands");
    }

    static void action(Command c, Displayable d) {
        // Delivers the command through the emulator's display, as a key press would.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, d);
    }

    /** Calls a public method of the running MIDlet (the full edition's entry points). */
    public static Object call(String name, Object[] args) {
        return invoke(midlet(), name, args);
    }

    /** Calls a public method of one of the app's objects, by name and number of arguments. */
    public static Object invoke(Object target, String name, Object[] args) {
        return invoke(target.getClass(), target, name, args);
    }

    /** Calls a public static method of one of the app's classes. */
    public static Object invokeStatic(String className, String name, Object[] args) {
        return invoke(appClass(className), null, name, args);
    }

    private static Object invoke(Class owner, Object target, String name, Object[] args) {
        Method[] methods = owner.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Overloads are told apart only by argument count; the first public method with that
            // count is called.
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length) {
                try {
                    return methods[i].invoke(target, args);
                } catch (Exception e) {
                    // An exception thrown by the app arrives as an InvocationTargetException
                    // wrapped in this RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    /** One of the app's classes, as the emulator loaded it. */
    public static Class appClass(String name) {
        try {
            // Loaded through the MIDlet's own class loader, so the Class is the one the app uses;
            // this needs a running MIDlet.
            return midlet().getClass().getClassLoader().loadClass(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a field of a screen or of the app; a Class as target reads a static field. */
    public static Object field(Object target, String name) {
        try {
            // A Class target means a static field, so no instance is passed.
            return declared(target, name).get(target instanceof Class ? null : target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            declared(target, name).set(target instanceof Class ? null : target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field declared(Object target, String name) {
        // Walks up the superclasses, since getDeclaredField sees only the fields one class
        // declares.
        for (Class c = target instanceof Class ? (Class) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    static Object hidden(Object target, Class owner, String name) {
        try {
            // Only for methods without parameters, and only when owner itself declares the method
            // rather than inheriting it.
            Method m = owner.getDeclaredMethod(name, new Class[0]);
            m.setAccessible(true);
            return m.invoke(target, new Object[0]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The entries of a list. */
    public static String[] entries(List list) {
        String[] s = new String[list.size()];
        for (int i = 0; i < s.length; i++) s[i] = list.getString(i);
        return s;
    }

    /** What a screen shows as text: its title and its items, entries or message. */
    public static String text(Displayable d) {
        // String.valueOf turns a null title into "null" instead of letting the StringBuffer
        // constructor throw.
        StringBuffer b = new StringBuffer(String.valueOf(d.getTitle()));
        if (d instanceof Alert) b.append('|').append(((Alert) d).getString());
        if (d instanceof List) {
            String[] e = entries((List) d);
            for (int i = 0; i < e.length; i++) b.append('|').append(e[i]);
        }
        if (d instanceof Form) {
            Form f = (Form) d;
            for (int i = 0; i < f.size(); i++) {
                Item item = f.get(i);
                b.append('|').append(item.getLabel());
                if (item instanceof StringItem) b.append(' ').append(((StringItem) item).getText());
                if (item instanceof ChoiceGroup) {
                    ChoiceGroup g = (ChoiceGroup) item;
                    for (int j = 0; j < g.size(); j++) b.append(" [").append(g.getString(j)).append(']');
                }
            }
        }
        return b.toString();
    }

    /** The rows of a table canvas, read from its field. */
    public static String[][] rows(Displayable canvas, String fieldName) {
        // The field must hold a String[][], or the cast throws.
        return (String[][]) field(canvas, fieldName);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
