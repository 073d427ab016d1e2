/*
 * Runs each test class under Robolectric with the default sandbox class-loader settings, changing
 * only which class names that loader acquires.
 */
package sk.minotra;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes into its sandbox; the bridge's javax.microedition
 * classes use Android, so this runner loads them there too.
 */
public class MidpRunner extends RobolectricTestRunner {
	public MidpRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// The Builder copies the default config so its fields can be handed unchanged to the
		// subclass below.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Acquiring means the sandbox loader defines the class itself; all other names
				// keep the default decision.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
