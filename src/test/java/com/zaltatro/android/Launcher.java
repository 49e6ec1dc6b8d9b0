package com.zaltatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.framework.database.KugouMediaProvider;
import com.zaltatro.stubserver.StubServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app as a tap on its icon would, with Robolectric as the phone, and prints the screen
 * it reaches: {@code mvn -B test -Dtest=Launcher}.
 *
 * Robolectric creates the Application named in the manifest and runs its onCreate, as the system
 * does when the app's process starts. The launcher then does what the phone would do and the
 * host does not do by itself: it gives the phone mounted storage with free space, creates the
 * services the app starts and hands their binders to the app's binds, starts the activities the
 * app asks for (Robolectric only records those requests), and runs the main looper until
 * MediaActivity is on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE)
public class Launcher {

	/** A phone-sized screen, so that the whole home panel fits. */
	static final String PHONE = "w411dp-h891dp";

	private static final long TIMEOUT_MILLIS = 60000;

	@Test
	public void launch() throws Exception {
		System.out.println(describe(start()));
	}

	/**
	 * Taps the icon and runs the app until MediaActivity is on top; returns it.
	 */
	public static MediaActivity start() throws Exception {
		return start(screen -> { });
	}

	/**
	 * As start(), and the user acts on each screen shown on the way (answers the splash's dialog).
	 */
	public static MediaActivity start(Consumer<Activity> user) throws Exception {
		// The music service's servers: their replacement on this machine (stubs/server).
		StubServer.start();
		// The phone's shared storage: mounted, 8 GB with 2 GB free (4 KB blocks).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 524288, 524288);

		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication host = shadowOf(app);
		// The user allows the permissions the app asks for.
		host.grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		services = new HashMap<>();
		binders = new HashMap<>();
		// A bind to a service the manifest declares, made before the service exists, is answered
		// in its name with no binder, and with its binder once the service has been created.
		for (ServiceInfo declared : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES).services) {
			ComponentName component = new ComponentName(declared.packageName, declared.name);
			host.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, null);
		}

		// The Application started its services in onCreate: create them and answer binds to them
		// from now on. The binds made before this were answered with no binder; each gets the
		// service's binder once the service is made (answerEarlierBinds).
		createStartedServices(app, host, services);
		idle();
		createStartedServices(app, host, services);

		Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (tap == null) {
			throw new AssertionError("the manifest declares no MAIN/LAUNCHER activity");
		}
		ActivityController<? extends Activity> top = startActivity(app, tap, null);

		long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while (!(top.get() instanceof MediaActivity)) {
			idle();
			createStartedServices(app, host, services);
			Intent next = host.getNextStartedActivity();
			if (next != null) {
				top = startActivity(app, next, top);
				continue;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no main screen after " + TIMEOUT_MILLIS / 1000 + " s; on top: "
						+ top.get().getClass().getName() + "\n" + describe(top.get()));
			}
			user.accept(top.get());
			// The splash works on its own thread and waits there for the playback service.
			Thread.sleep(20);
		}
		// Let the main screen finish what it posted while it opened (fragments, service replies).
		for (int i = 0; i < 5; i++) {
			idle();
			createStartedServices(app, host, services);
			Thread.sleep(20);
		}
		return (MediaActivity) top.get();
	}

	/**
	 * A fresh phone's library: the provider keeps its database helper per process, and each test
	 * has a data directory of its own.
	 */
	public static void freshLibrary() throws Exception {
		Field helper = KugouMediaProvider.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** The services created since start(), by class name. */
	private static Map<String, ServiceController<? extends Service>> services;

	/** The binders of the services created since start(), by component. */
	private static Map<ComponentName, IBinder> binders;

	/** The activity on top, which the phone draws every frame. */
	private static Activity shown;

	/**
	 * Runs the main looper and moves the clock on by 50 ms, so that delayed messages (the main
	 * looper's and those of the app's own threads) come due as they would on a phone, then draws
	 * the screen as the phone does every frame: the page switcher moves its pages on only while it
	 * is drawn.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The services the app starts later (the cloud lists' save) are created as those of the start.
		Application app = RuntimeEnvironment.getApplication();
		if (services != null && serviceProcess != null && serviceProcess.app == app) {
			try {
				createStartedServices(app, shadowOf(app), services);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		if (shown != null && !shown.isFinishing()) {
			View screen = shown.getWindow().getDecorView();
			if (screen.getWidth() > 0 && screen.getHeight() > 0) {
				screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
						Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/**
	 * Starts the activity an intent names, as the system would: the one below pauses, the new one
	 * comes up, and the one below stops (and is destroyed if it finished).
	 */
	private static ActivityController<? extends Activity> startActivity(Application app, Intent intent,
			ActivityController<? extends Activity> below) throws ClassNotFoundException {
		ComponentName component = intent.getComponent();
		if (component == null) {
			component = intent.resolveActivity(app.getPackageManager());
		}
		if (component == null) {
			throw new AssertionError("no activity for " + intent);
		}
		Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		if (below != null) {
			below.pause();
		}
		ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
		shown = started.get();
		if (below != null) {
			below.stop();
			if (below.get().isFinishing()) {
				below.destroy();
			}
		}
		return started;
	}

	/**
	 * Creates each service of the app that was started (or bound) and is not running yet, runs its
	 * onStartCommand once, and answers binds to it, earlier and later ones, with its binder.
	 */
	private static void createStartedServices(Application app, ShadowApplication host,
			Map<String, ServiceController<? extends Service>> services) throws ClassNotFoundException {
		for (Intent intent = host.getNextStartedService(); intent != null; intent = host.getNextStartedService()) {
			ComponentName component = intent.getComponent();
			if (component == null || !app.getPackageName().equals(component.getPackageName())) {
				continue;
			}
			try {
				// The phone starts only the services the manifest declares.
				app.getPackageManager().getServiceInfo(component, 0);
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			}
			if (services.containsKey(component.getClassName())) {
				// A running service gets each later start, as on a phone.
				services.get(component.getClassName()).withIntent(intent).startCommand(0, services.size());
				continue;
			}
			Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
			// Binds answered while the service is being created get this binder, which passes
			// every call on to the service's own binder once onCreate has made it.
			LaterBinder binder = new LaterBinder();
			host.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component,
					binder);
			ServiceController<? extends Service> service = createInServiceProcess(app, type, intent);
			services.put(component.getClassName(), service);
			binder.target = service.get().onBind(intent);
			binders.put(component, binder);
			service.startCommand(0, services.size());
		}
		answerEarlierBinds(host);
	}

	/**
	 * Answers the binds made to a service before it existed (Robolectric answered them in the
	 * service's name with no binder) with the binder of the service created since.
	 */
	@SuppressWarnings("unchecked")
	private static void answerEarlierBinds(ShadowApplication host) {
		try {
			Field answered = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForServiceConnection");
			answered.setAccessible(true);
			Map<ServiceConnection, Object> answers = (Map<ServiceConnection, Object>) answered.get(
					Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()));
			Class<?> answer = Class.forName(ShadowInstrumentation.class.getName() + "$ServiceConnectionDataWrapper");
			Field name = answer.getField("componentNameForBindService");
			Field binder = answer.getField("binderForBindService");
			Constructor<?> made = answer.getConstructor(ComponentName.class, IBinder.class);
			made.setAccessible(true);
			for (ServiceConnection connection : new ArrayList<>(host.getBoundServiceConnections())) {
				Object given = answers.get(connection);
				ComponentName component = given == null ? null : (ComponentName) name.get(given);
				if (binders.containsKey(component) && binder.get(given) == null) {
					answers.put(connection, made.newInstance(component, binders.get(component)));
					connection.onServiceConnected(component, binders.get(component));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The services run in the app's second process (":support" in the manifest), whose controller
	 * is AppStartup; the app's own process runs PlaybackManager. Robolectric has one process, so
	 * the launcher gives each service that process's controller while the service is created.
	 */
	private static ServiceController<? extends Service> createInServiceProcess(Application app,
			Class<? extends Service> type, Intent intent) {
		try {
			Field controller = KugouApplication.class.getDeclaredField("processController");
			controller.setAccessible(true);
			Object own = controller.get(null);
			if (serviceProcess == null || serviceProcess.app != app) {
				serviceProcess = new ServiceProcess(app, new AppStartup((KugouApplication) app));
				controller.set(null, serviceProcess.controller);
				serviceProcess.controller.start2();
			}
			controller.set(null, serviceProcess.controller);
			try {
				return Robolectric.buildService(type, intent).create();
			} finally {
				controller.set(null, own);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A service's binder before the service exists: calls go to the service's binder once set. */
	private static final class LaterBinder extends Binder {
		IBinder target;

		@Override
		public IInterface queryLocalInterface(String descriptor) {
			return target == null ? null : target.queryLocalInterface(descriptor);
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			return target.transact(code, data, reply, flags);
		}
	}

	private static ServiceProcess serviceProcess;

	private static final class ServiceProcess {
		final Application app;
		final AppStartup controller;

		ServiceProcess(Application app, AppStartup controller) {
			this.app = app;
			this.controller = controller;
		}
	}

	/**
	 * The activity, its title and the texts a user sees on it, in layout order.
	 */
	static String describe(Activity activity) {
		StringBuilder out = new StringBuilder();
		out.append("screen: ").append(activity.getClass().getName()).append('\n');
		out.append("title: ").append(activity.getTitle()).append('\n');
		out.append("texts:");
		for (String text : visibleTexts(activity)) {
			out.append("\n  ").append(text);
		}
		return out.toString();
	}

	/**
	 * Texts of the TextViews that are shown and lie at least partly on the screen.
	 */
	static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
