/*
 * Runs the app under Robolectric as a JUnit test and lets a person drive it from standard input,
 * one command a line. run starts the launcher activity, then for each command calls a handler
 * (tap, type, back, js, answerPermissions and so on), lets the app work with settle, and prints
 * the foreground with show. settle idles the main looper and calls followStack until a pass
 * changes nothing; followStack starts the activities and services the app asked for, hands
 * permission requests to the person, and closes finished screens, passing results back to their
 * callers. All of these share the screen stack (top at its head), the home flag and the pending
 * permission request, and read the foreground only through stack.peek().
 */
package com.pelribex.operateplatform.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import testsupport.Phone;
import testsupport.WeChat;

/**
 * The phone the app runs on here: starts the app as its launcher would (the application from the
 * manifest, then the launcher activity), shows the foreground screen as text and as a PNG, and
 * takes a person's input from standard input, one command a line:
 * tap ID|TEXT | type ID TEXT | back | home | notification | js NAME METHOD [ARG] | wait MS | allow | deny | wechat CODE|deny|cancel | quit.
 * It keeps the activity stack, runs the services the app starts, hands results back to their callers, answers runtime-permission
 * requests as told, and prints each notification posted. It knows nothing of the app itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * The action and the two extras of the platform's runtime-permission request: a start with
     * this action is held for allow or deny instead of being opened as a screen, and the answer
     * carries the names back with one result per name.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** One activity on the stack, with the request it answers when it was started for a result. */
    private static final class Screen {
        /**
         * The same controller drives every later pause, stop, restart and destroy, so each call
         * reaches the one instance this screen was built with.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The screen that started this one for a result, or null; the result goes back only if
         * this caller is the screen directly below when this one closes.
         */
        final Screen caller;
        /**
         * Null when the start had no request code (a negative one) or came from the application,
         * the host or a PendingIntent.
         */
        final ShadowActivity.IntentForResult request;

        Screen(ActivityController<? extends Activity> controller, Screen caller, ShadowActivity.IntentForResult request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The head is the top: push, peek and pop work on the foreground screen, and iterating the
     * deque goes from the top down.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** The notifications posted so far, oldest first. */
    private final List<Notification> notifications = new ArrayList<>();
    /** The page each WebView has loaded. */
    private final java.util.Map<android.webkit.WebView, String> loadedPages = new java.util.WeakHashMap<>();
    /** The app's running services, by class name. */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /** The launcher is in front: the app's screens are stopped. */
    private boolean home;
    /**
     * Set with permissionRequest by followStack and cleared by answerPermissions; a second request
     * seen before an answer replaces the first, so only the newest one is answered.
     */
    private Screen permissionAsker;
    private ShadowActivity.IntentForResult permissionRequest;
    /**
     * Pre-incremented in save, so the first picture is screen-001.png.
     */
    private int shot;
    /**
     * How many of the application's shown toasts are already printed; show prints only those from
     * this index on.
     */
    private int toastsSeen;
    private File shotDir;

    @Test
    public void run() throws Exception {
        // mkdirs makes missing parents and its result is not checked, so a folder that can't be
        // made shows up later as a "picture not saved" line.
        shotDir = new File(System.getProperty("host.screens", "target/screens"));
        shotDir.mkdirs();
        // The phone's shared storage is there, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The receipt printer's service, where the device has it (-Doperate.printer= : a phone without one).
        String paper = System.getProperty("operate.printer", "target/printer/paper.txt");
        // An empty value leaves the printer out; any other value is the file handed to
        // Phone.installPrinter.
        if (!paper.isEmpty()) {
            Phone.installPrinter(new File(paper));
        }
        // WeChat is on the phone (only its answers are played: the wechat command).
        WeChat.install();
        // The manifest's launcher activity; with none, a MAIN/LAUNCHER intent limited to the app's
        // package is built, and start resolves it the same way.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        // The first screen has no caller and answers no one; the 800 ms settle lets its first
        // posted work and any starts it makes run before anything is printed.
        start(launch, null, null);
        settle(800);
        show();

        // Standard input is read straight from its descriptor as UTF-8, so non-ASCII text typed
        // into fields arrives intact; the loop ends at end of input.
        BufferedReader in = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(java.io.FileDescriptor.in), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // At most three words, so the last keeps its spaces: "type name Ann Lee" gives
            // {"type", "name", "Ann Lee"}, and "js Pay post {a: 1}" gives {"js", "Pay", "post {a:
            // 1}"}, which js splits again.
            String[] words = line.split("\\s+", 3);
            try {
                // A command missing its word makes words[1] throw ArrayIndexOutOfBoundsException;
                // the catch below prints it and the loop goes on.
                switch (words[0]) {
                    case "quit":
                        // quit ends every screen, top first, with no final settle or picture.
                        finishAll();
                        return;
                    case "tap":
                        tap(words[1]);
                        break;
                    case "type":
                        type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        back();
                        break;
                    case "home":
                        // Home only stops the top screen, and only once; the stack stays as it was
                        // until a new-task launcher intent reaches start and brings it back.
                        if (!home && !stack.isEmpty()) {
                            home = true;
                            stop(stack.peek());
                        }
                        break;
                    case "notification":
                        // a finger on the newest notification in the shade
                        notifications.get(notifications.size() - 1).contentIntent.send();
                        break;
                    case "js":
                        js(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "wait":
                        // The wait comes on top of the usual 800 ms settle after the switch.
                        settle(Long.parseLong(words[1]));
                        break;
                    case "allow":
                    case "deny":
                        // The request was captured earlier by followStack; with none waiting this
                        // throws and is printed.
                        answerPermissions("allow".equals(words[0]));
                        break;
                    case "wechat":
                        // WeChat is another program: only its answer is played.
                        WeChat.send(words[1]);
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                        // continue skips the settle and the printout, so an unknown word leaves
                        // the screen as it was without a new picture.
                        continue;
                }
            } catch (Exception e) {
                // A failing command is printed with "! " and the app still settles and the screen
                // is still shown.
                System.out.println("! " + e);
            }
            settle(800);
            // The last screen finished during the settle: the run ends without a printout.
            if (stack.isEmpty()) {
                System.out.println("(the app has no screen left)");
                return;
            }
            show();
        }
        // End of input: every screen is ended as for quit.
        finishAll();
    }

    // ---- the activity stack ----

    private void start(Intent intent, Screen caller, ShadowActivity.IntentForResult request) {
        Context context = RuntimeEnvironment.getApplication();
        // Only a launcher intent that asks for a new task while a screen is up counts as coming
        // back to the app; the first launch finds the stack empty and falls through, and a
        // launcher intent without FLAG_ACTIVITY_NEW_TASK opens a fresh screen.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && !stack.isEmpty()) {
            // the app's task is there already: it comes to the front as it was
            if (home) {
                // When the app is already in front nothing is done and no second screen is pushed.
                home = false;
                stack.peek().controller.restart().resume(); // the restart runs onRestart and onStart
            }
            return;
        }
        // Intents that resolve to nothing or to another package are printed and dropped; a screen
        // that started one for a result never gets an answer.
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component == null || !component.getPackageName().equals(context.getPackageName())) {
            System.out.println("(opens outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            // An activity-alias names the activity it stands for.
            String target = context.getPackageManager().getActivityInfo(component, 0).targetActivity;
            type = Class.forName(target != null ? target : component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("(no such activity: " + component.getClassName() + ")");
            return;
        }
        // The screen under is stopped before the new one is set up, so only the new one ends up
        // resumed; one already finishing is left for followStack to end.
        Screen below = stack.peek();
        if (below != null && !below.activity().isFinishing()) {
            stop(below);
        }
        // A copy with the resolved component, so the new activity's getIntent shows the explicit
        // component and keeps every extra.
        Intent started = new Intent(intent).setComponent(component);
        Screen screen = new Screen(Robolectric.buildActivity(type, started), caller, request);
        stack.push(screen);
        // setup takes the activity through create, start, post-create, resume and visible, so it
        // is in front on return.
        screen.controller.setup();
    }

    /** Starts what the screens asked to start, and closes what finished, until nothing changes. */
    private boolean followStack() {
        boolean changed = false;
        List<Intent> handled = new ArrayList<>();
        // A copy, since start pushes new screens while this loop runs; screens are visited from
        // the top down.
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity shadow = shadowOf(screen.activity());
            // Plain starts are recorded here too, with a negative request code; that code decides
            // below whether the new screen gets a caller and a request to answer.
            for (ShadowActivity.IntentForResult request; (request = shadow.getNextStartedActivityForResult()) != null; ) {
                changed = true;
                // Remembered because the same starts also reach the application's queue, read
                // below, and must not be started twice.
                handled.add(request.intent);
                if (REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
                    permissionAsker = screen;
                    permissionRequest = request;
                    String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
                    // A request with no names extra prints an empty list.
                    System.out.println("permission request: " + String.join(", ", names == null ? new String[0] : names)
                            + "  (answer: allow | deny)");
                } else {
                    start(request.intent, request.requestCode >= 0 ? screen : null, request.requestCode >= 0 ? request : null);
                }
            }
        }
        // filterEquals compares action, data, type, class and categories but not extras, so an
        // application start that looks like one already handled is skipped.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // An activity's own starts are recorded for the application too.
            if (handled.stream().noneMatch(intent::filterEquals)) {
                changed = true;
                start(intent, null, null);
            }
        }
        // Services are run in the same pass, so a screen that starts a service and an activity
        // together has both handled before the looper runs again.
        changed |= runServices();
        finishPageLoads();
        // Only the top screen is popped per pass; a finishing screen uncovered by the pop is found
        // on the next pass, since a pop sets changed.
        Screen top = stack.peek();
        if (top != null && (top.activity().isFinishing() || top.activity().isDestroyed())) {
            changed = true;
            stack.pop();
            ShadowActivity shadow = shadowOf(top.activity());
            // Result code and data are read before end destroys the activity.
            int resultCode = shadow.getResultCode();
            Intent data = shadow.getResultIntent();
            // The closing screen is paused, stopped and destroyed before the one below restarts.
            end(top);
            Screen next = stack.peek();
            if (next != null) {
                // A screen below that is finishing too is not restarted; the next pass pops it in
                // turn.
                if (!next.activity().isFinishing()) {
                    next.controller.restart().resume(); // the restart runs onRestart and onStart
                }
                // The result goes back only when the caller is the screen now on top: if A started
                // B for a result and B has since closed A, the result is dropped.
                if (top.caller != null && top.caller == next && top.request != null) {
                    shadowOf(next.activity()).receiveResult(top.request.intent, resultCode, data);
                }
            }
        } else {
            // A screen below the top may finish too (for instance after starting the next one).
            for (Screen screen : new ArrayList<>(stack)) {
                // This branch runs only while the top stays; screens removed here are ended and
                // their results go nowhere.
                if (screen != top && screen.activity().isFinishing()) {
                    changed = true;
                    stack.remove(screen);
                    end(screen);
                }
            }
        }
        // True whenever something was started, stopped or closed, so settle idles the looper and
        // calls again until a pass changes nothing.
        return changed;
    }

    /**
     * A page a WebView was told to load has loaded once the main loop runs (its script is not
     * run here): its client hears the page finish, as on the phone.
     */
    private void finishPageLoads() {
        // Only the top screen's WebViews are looked at; pages loaded in screens below are noticed
        // once they come back to the top.
        Screen top = stack.peek();
        if (top == null) {
            return;
        }
        for (View view : all(java.util.Collections.singletonList(top.activity().getWindow().getDecorView()))) {
            if (view instanceof android.webkit.WebView) {
                android.webkit.WebView web = (android.webkit.WebView) view;
                String url = shadowOf(web).getLastLoadedUrl();
                // put returns the URL recorded before, so onPageFinished fires once per new URL:
                // loading the same URL twice in a row fires it once. The put happens before the
                // client check, so a page loaded while no client was set never fires later.
                // javascript: URLs are evaluations, not pages.
                if (url != null && !url.startsWith("javascript:") && !url.equals(loadedPages.put(web, url))
                        && shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
            }
        }
    }

    /** Runs the services the app started (each start reaches its onStartCommand) and ends the stopped ones. */
    private boolean runServices() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        // Every start sets changed, even one passed over below.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            changed = true;
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                // another program's service: only its binding is there, where the phone has it
                continue;
            }
            String name = intent.getComponent().getClassName();
            // One controller per class: the first start creates the service, later starts only
            // reach onStartCommand on that same instance.
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("(no such service: " + name + ")");
                    continue;
                }
                services.put(name, controller);
            }
            // Every start gets flags 0 and start id 1.
            controller.withIntent(intent).startCommand(0, 1);
        }
        // Stopping a service that is not running here changes nothing.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                changed = true;
                controller.destroy();
            }
        }
        // An explicit iterator, so services that stopped themselves can be removed while looping.
        for (java.util.Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> controller = it.next();
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                changed = true;
                it.remove();
                controller.destroy();
                // The controller still holds the destroyed instance, so its class name can be
                // printed.
                System.out.println("(service stopped: " + controller.get().getClass().getSimpleName() + ")");
            }
        }
        return changed;
    }

    /**
     * Top first, so each screen is destroyed before the one under it; no result is handed back.
     */
    private void finishAll() {
        while (!stack.isEmpty()) {
            end(stack.pop());
        }
    }

    /** Ends a screen from whatever state it is in: paused and stopped first where it has not been. */
    private static void end(Screen screen) {
        // A screen already destroyed is passed over, so ending it twice has no effect.
        if (!screen.activity().isDestroyed()) {
            stop(screen);
            screen.controller.destroy();
        }
    }

    private static void stop(Screen screen) {
        // The state comes from the androidx lifecycle, so every activity run here must be a
        // LifecycleOwner; any other throws ClassCastException.
        androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) screen.activity()).getLifecycle().getCurrentState();
        // Pause only from resumed, stop from started or above: a stopped screen is not stopped
        // again, and one only created is left alone.
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            screen.controller.pause();
        }
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            screen.controller.stop();
        }
    }

    /** Lets the main looper and the app's own threads run for about ms milliseconds. */
    private void settle(long ms) {
        // The loop runs at least once, so "wait 0" still runs what is due and follows the stack.
        long end = System.currentTimeMillis() + ms;
        do {
            // Each change to the stack may post more work, so idling and following alternate until
            // a pass starts and closes nothing.
            ShadowLooper.idleMainLooper();
            while (followStack()) {
                ShadowLooper.idleMainLooper();
            }
            try {
                // The sleep gives the app's own threads wall-clock time; the looper clock then
                // moves by the same 25 ms. "wait 100" runs about four rounds and moves it about
                // 100 ms.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // the main looper's clock moves with the wall clock, so delayed work comes due
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
        } while (System.currentTimeMillis() < end);
        // Notifications are printed once per settle, after the app has had its time.
        printNotifications();
    }

    // ---- input ----

    /**
     * A finger on the view (by id or shown text): the touch goes to it, or else to the topmost clickable
     * view under its middle, or else to the nearest clickable view around it. A disabled view takes the
     * touch and clicks nothing, as on the phone.
     */
    private void tap(String id) {
        // find throws when no visible view matches; run prints it.
        View view = find(id);
        // A label inside a clickable row takes the touch at its middle: a label at (40, 300) sized
        // 200 by 48 is touched at (140, 324), and the clickable view on top there gets it.
        if (!view.isClickable()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View under = clickableAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            view = under != null ? under : view;
        }
        // With nothing clickable under the middle, the parents are climbed; if none is clickable
        // the root is reached and gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    /** The clickable view a touch at (x, y) in the window reaches: children on top first, as touches are handed down. */
    private static View clickableAt(View view, int x, int y) {
        android.graphics.Rect shown = new android.graphics.Rect();
        // A hidden view, one wholly clipped, or one whose visible part misses the point, hides its
        // whole subtree from the touch.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // The last child is drawn last, on top, so it is tried first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private void type(String id, String text) {
        View view = find(id);
        // A seek bar takes a number: "type volume 30" hands 30 to Phone.drag; text that is not a
        // number throws and is printed by run.
        if (view instanceof AbsSeekBar) {
            Phone.drag((AbsSeekBar) view, Integer.parseInt(text.trim()));
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup && field((ViewGroup) view) != null) {
            // A compound input (such as a row of code boxes) takes the keys in its own text field.
            field((ViewGroup) view).setText(text);
        } else {
            // Thrown for any other view, such as a button or a plain label.
            throw new IllegalArgumentException(id + " takes no text");
        }
    }

    /**
     * Depth first in child order: the first EditText met, however deep, takes the text.
     */
    private static EditText field(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? field((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page's call into an app bridge: NAME METHOD [ARG or @FILE], on the bridge's own thread as a WebView makes it. */
    private void js(String name, String call) throws Exception {
        // "post @data.json" calls post with the contents of data.json read as UTF-8; without an
        // argument the method must take none.
        String[] parts = call.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : null;
        if (arg != null && arg.startsWith("@")) {
            arg = new String(java.nio.file.Files.readAllBytes(new File(arg.substring(1)).toPath()), StandardCharsets.UTF_8);
        }
        android.webkit.WebView web = null;
        // Of the WebViews whose left edge is on the screen, the last one the traversal reaches is
        // used.
        for (View view : all(java.util.Collections.singletonList(stack.peek().activity().getWindow().getDecorView()))) {
            if (view instanceof android.webkit.WebView && pageOnScreen(view)) {
                web = (android.webkit.WebView) view;
            }
        }
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface(name);
        if (bridge == null) {
            throw new IllegalStateException("no page on the screen has the bridge " + name);
        }
        Object[] args = arg == null ? new Object[0] : new Object[]{arg};
        // getMethods lists public methods, inherited ones too; the first with the name and the
        // same count, zero or one, is called, and an argument is always a String.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                // The call runs on its own thread named JavaBridge and the host waits for it, so
                // anything it posts to the main looper is queued before the next settle.
                Thread thread = new Thread(() -> {
                    try {
                        method.invoke(bridge, args);
                    } catch (ReflectiveOperationException e) {
                        System.out.println("! " + e.getCause());
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                return;
            }
        }
        throw new IllegalStateException(name + " has no " + parts[0] + " taking " + args.length + " argument(s)");
    }

    /**
     * Depth first with a stack: children are pushed in order and popped last first. Hidden and
     * off-screen views are included, and every root is its own first entry.
     */
    private static List<View> all(List<View> roots) {
        List<View> views = new ArrayList<>();
        Deque<View> open = new ArrayDeque<>(roots);
        while (!open.isEmpty()) {
            View view = open.pop();
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    open.push(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return views;
    }

    private void back() {
        List<View> windows = windows();
        // The key goes to the topmost window, so a dialog over the activity hears it first; a
        // press is a DOWN then an UP.
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            throw new IllegalStateException("no permission request is waiting");
        }
        String[] names = permissionRequest.intent.getStringArrayExtra(PERMISSION_NAMES);
        // Every name gets the same answer: a mixed grant can't be given.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // Granting or denying on the application makes later permission checks agree with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
        Intent data = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
        Screen asker = permissionAsker;
        ShadowActivity.IntentForResult request = permissionRequest;
        // Cleared before the result is delivered, so a handler that throws still leaves no request
        // waiting.
        permissionAsker = null;
        permissionRequest = null;
        // RESULT_OK with the names and one result per name, in the same order as asked.
        shadowOf(asker.activity()).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** The visible view with this id name, in the topmost window that has one. */
    private View find(String id) {
        List<View> windows = windows();
        // Topmost window first, so a dialog's button wins over a view of the same name in the
        // activity under it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), id);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no visible view " + id);
    }

    private View find(View view, String id) {
        if (!onScreen(view)) {
            return null;
        }
        // Matches the resource entry name or the exact shown text; a parent that matches wins over
        // its children, and children are searched last first, as drawn on top.
        if (id.equals(idName(view)) || view instanceof TextView && id.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- output ----

    /** The windows of the foreground: the top activity's, then the dialogs over it. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        Screen top = stack.peek();
        if (top == null) {
            return result;
        }
        try {
            // The window manager's roots are read by reflection; if the class or method can't be
            // reached, only the activity's own window is used.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Method views = global.getDeclaredMethod("getWindowViews");
            views.setAccessible(true);
            for (View view : (List<View>) views.invoke(instance)) {
                // Only roots whose context leads back to the top activity are kept: windows of
                // screens below and windows with an application context are left out.
                if (view.isShown() && activityOf(view.getContext()) == top.activity()) {
                    result.add(view);
                }
            }
        } catch (ReflectiveOperationException e) {
            result.add(top.activity().getWindow().getDecorView());
        }
        // With nothing kept, the decor view stands alone, so callers can always take
        // windows.get(0).
        if (result.isEmpty()) {
            result.add(top.activity().getWindow().getDecorView());
        }
        return result;
    }

    private static Activity activityOf(Context context) {
        // Unwraps the chain of wrappers until it meets an Activity; an application context ends
        // the chain with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void show() {
        Screen top = stack.peek();
        if (top == null) {
            return;
        }
        // While home, only a line is printed: no tree and no picture.
        if (home) {
            System.out.println("== (the launcher: the app is in the background; " + top.activity().getClass().getSimpleName() + " below)");
            return;
        }
        System.out.println("== " + top.activity().getClass().getSimpleName());
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                System.out.println("-- over it: " + windows.get(i).getClass().getSimpleName());
            }
            print(windows.get(i), "  ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Toast toast = toasts.get(i);
            // Only the newest toast's text can be read this way: a toast whose view is a TextView
            // shows its own text, the newest uses the latest text, and older ones without a
            // TextView print empty.
            String text = ShadowToast.getTextOfLatestToast();
            if (toast.getView() instanceof TextView) {
                text = ((TextView) toast.getView()).getText().toString();
            } else if (i < toasts.size() - 1) {
                text = "";
            }
            System.out.println("-- toast: " + text);
        }
        toastsSeen = toasts.size();
        // The picture is saved after the text, with the same windows.
        save(windows);
    }

    /** Shown and on the screen: a pager's pages beside the current one are not. */
    private static boolean onScreen(View view) {
        // A root (no parent) counts once shown; any other view needs some visible part, so a
        // pager's page clipped beside the current one is left out.
        return view.isShown() && (view.getParent() == null || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** A WebView has no size of its own here (its page is not laid out): it is on the screen where it starts. */
    private static boolean pageOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The WebView is on the screen when its left edge lies within the root's width: a page to
        // the left or right of the current one starts outside 0 to width.
        return view.isShown() && at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    private void print(View view, String indent) {
        if (!(onScreen(view) || view instanceof android.webkit.WebView && pageOnScreen(view))) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        String id = idName(view);
        // A line reads id (or "-"), class, then quoted text with line breaks as \n, or the hint of
        // an empty field: login Button "Sign in" [disabled].
        line.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        if (view instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            line.append(" page ").append(web.getLastLoadedUrl());
            if (web.getLastEvaluatedJavascript() != null) {
                // what the app last handed the page's script
                line.append("  ran ").append(web.getLastEvaluatedJavascript());
            }
        }
        if (view instanceof AbsSeekBar) {
            // A seek bar shows progress over maximum, such as 30/100.
            line.append(" ").append(((AbsSeekBar) view).getProgress()).append('/').append(((AbsSeekBar) view).getMax());
        }
        if (!view.isEnabled()) {
            line.append(" [disabled]");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" [checked]");
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        // Layout groups with no id and no text get no line and their children keep the same
        // indent, so only what a person sees or can name is printed.
        boolean worthALine = id != null || view instanceof TextView || !(view instanceof ViewGroup);
        if (worthALine) {
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), worthALine ? indent + "  " : indent);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Ids with no resource entry, such as generated ones, throw here and are printed as
            // "-" like views with no id.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void save(List<View> windows) {
        View base = windows.get(0);
        // The activity's window sets the size, at least 1 by 1, so a window not yet laid out still
        // makes a picture.
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            if (i > 0) {
                // Each window over the base darkens what is below it (black at alpha 96 of 255)
                // and is centered: a 600 by 400 dialog on 1080 by 1920 is moved by (240, 760).
                canvas.drawColor(Color.argb(96, 0, 0, 0));
            }
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            if (i > 0) {
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            canvas.restore();
        }
        // The count grows with every picture, so a run's pictures never overwrite each other.
        File file = new File(shotDir, String.format("screen-%03d.png", ++shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("(picture: " + file.getPath() + ")");
        } catch (IOException e) {
            System.out.println("(picture not saved: " + e + ")");
        }
    }

    private void printNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification is kept and printed once; the list only grows, even when one is
        // canceled, and the notification command takes its newest entry.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (!notifications.contains(notification)) {
                notifications.add(notification);
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                System.out.println("** notification: " + title + " | " + text);
            }
        }
    }
}
