/*
 * Runs the app outside a device. It starts a StandInServer and points the app at it, copies each
 * mix.NAME=VALUE argument into the server's config, then builds a Robolectric configuration,
 * manifest, SDK and sandbox in the order RobolectricTestRunner uses. Last, it runs AppSession on
 * the sandbox's main thread, stops the server and exits with the session's result.
 */
package zero.bollgame.foxi.launcher;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandler;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.SdkPicker;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.util.inject.Injector;
import zero.bollgame.foxi.server.StandInServer;

/**
 * The app's start on this machine: Robolectric is its host. Starts the stand-in server (stubs/server)
 * and points the app's settings at it, then prepares a Robolectric sandbox the way
 * RobolectricTestRunner does before a test (robolectric.properties, the manifest and resource APK of
 * test_config.properties) and hands its main thread to {@link AppSession}, which starts the
 * manifest's launcher activity and reads commands. Arguments (each may hold several, separated by
 * spaces) NAME=VALUE become string extras of the launch intent (e.g. key=... for a shared title);
 * mix.NAME=VALUE sets a value of the config that the server hands out (e.g.
 * mix.AdmobAppClose=true). Uses Robolectric internals.
 */
public final class Launcher {
    public static void main(String[] given) throws Exception {
        // Joining and then splitting on whitespace lets one argument hold several entries, so
        // {"a=1 b=2", "mix.X=y"} becomes three entries. Empty input becomes a single empty entry.
        String[] args = String.join(" ", given).trim().split("\\s+");
        StandInServer server = StandInServer.start(0);
        server.pointAppAtMe();
        for (String a : args) {
            // The name runs from after "mix." to the first '=', and the value is everything after
            // that '=', so a value may itself contain '='. For example, mix.AdmobAppClose=true
            // gives setConfig("AdmobAppClose", "true").
            if (a.startsWith("mix.") && a.contains("=")) server.setConfig(a.substring(4, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        System.err.println("[launcher] stand-in server at " + server.url());

        // Components the injector builds read their settings from the JVM system properties bound
        // here.
        Injector injector = new Injector.Builder().bind(Properties.class, System.getProperties()).build();
        // The configuration strategy resolves settings for a class and a method, as it does for a
        // test method, so main is passed as that method.
        Method anchor = Launcher.class.getDeclaredMethod("main", String[].class);
        ConfigurationStrategy.Configuration configuration =
                injector.getInstance(ConfigurationStrategy.class).getConfig(Launcher.class, anchor);
        Config config = configuration.get(Config.class);
        Properties build = new Properties();
        try (InputStream in = Launcher.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            // If the resource is absent, the stream is null and load throws, so the launcher stops
            // before any sandbox exists.
            build.load(in);
        }
        AndroidManifest manifest = RobolectricTestRunner.createAndroidManifest(new DefaultManifestFactory(build).identify(config));
        List<Sdk> sdks = injector.getInstance(SdkPicker.class).selectSdks(configuration, manifest);
        // Only one sandbox is started, so only the last SDK the picker returns is used.
        Sdk sdk = sdks.get(sdks.size() - 1);

        Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
        InstrumentationConfiguration.Builder instrumentation = InstrumentationConfiguration.newBuilder();
        // This class and the server package stay with the ordinary class loader instead of being
        // instrumented. The server object captured by the lambda is then the same class on both
        // sides.
        instrumentation.doNotAcquireClass(Launcher.class.getName());
        instrumentation.doNotAcquirePackage("zero.bollgame.foxi.server");
        AndroidConfigurer configurer = injector.getInstance(AndroidConfigurer.class);
        configurer.configure(instrumentation, interceptors);
        // The base Android instrumentation is set first, and the @Config settings are added on top
        // of it.
        configurer.withConfig(instrumentation, config);

        SQLiteMode.Mode sqlite = configuration.get(SQLiteMode.Mode.class);
        AndroidSandbox sandbox = injector.getInstance(SandboxManager.class).getAndroidSandbox(instrumentation.build(), sdk,
                configuration.get(ResourcesMode.Mode.class), configuration.get(LooperMode.Mode.class), sqlite,
                configuration.get(GraphicsMode.Mode.class));
        // The sandbox may come from the manager's cache, so this run's modes and configuration are
        // applied to it explicitly.
        sandbox.updateModes(sqlite);
        sandbox.updateConfigurationRegistry(configuration);
        ShadowMap shadows = injector.getInstance(ShadowProviders.class).getBaseShadowMap().newBuilder()
                .addShadowClasses(config.shadows()).build();
        sandbox.replaceShadowMap(shadows);
        ClassHandler handler = injector.getInstance(ClassHandlerBuilder.class)
                .build(shadows, new AndroidSdkShadowMatcher(sdk.getApiLevel()), interceptors, List.of());
        sandbox.configure(handler, interceptors);

        int rc = sandbox.runOnMainThread(() -> {
            // Code in the app that loads classes through the context loader gets the sandbox's
            // instrumented classes.
            Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());
            sandbox.getTestEnvironment().setUpApplicationState("app", configuration, manifest);
            @SuppressWarnings("unchecked")
            Callable<Integer> session = (Callable<Integer>) sandbox.bootstrappedClass(AppSession.class)
                    .getConstructor(String[].class).newInstance((Object) args);
            return session.call();
        });
        server.stop();
        // The process exit status is the number the session returned.
        System.exit(rc);
    }

    private Launcher() {
    }
}
