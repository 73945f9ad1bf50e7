/*
 * Wraps a LongAdder created through reflection, so counting works without naming that class in
 * code. The static initializer resolves the class, its add and sum methods and its no-arg
 * constructor once. Each instance then holds its own adder and forwards add and sum to it by
 * reflective calls.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Counter backed by java.util.concurrent.atomic.LongAdder, reached via reflection.
 * Construction fails when LongAdder is not available.
 */
public final class LongAdderCounter implements Counter {
  public static final Logger LOG = Logger.getLogger(LongAdderCounter.class.getName());

  private static final String CLASS_ADDER = "java.util.concurrent.atomic.LongAdder";

  public static Method addMethod;

  public static Method sumMethod;

  public static Constructor<?> addConstructor;

  /**
   * Non-null when the lookup failed; the constructor rethrows this same instance every time.
   */
  public static RuntimeException initError;

  static {
    Constructor<?> constructor = null;
    Method add = null;
    Method sum = null;
    Throwable initError = null;
    // Any Throwable, including a missing class or method, is kept and logged at FINE instead of
    // stopping class loading.
    try {
      Class<?> addClass = Class.forName(CLASS_ADDER);
      add = addClass.getMethod("add", long.class);
      sum = addClass.getMethod("sum");
      Constructor<?>[] constructors = addClass.getConstructors();
      for (Constructor<?> item : constructors) {
        if (item.getParameterTypes().length == 0) {
          constructor = item;
          break;
        }
      }
      //it's also possible that methods are not found
      //NoSuchMethodException
    } catch (Throwable e) {
      initError = e;
      LOG.log(Level.FINE, "LongAdder can not be found via reflection, this is normal for JDK7 and below", e);
    }

    // The three handles are set together or all left null. If the class loads but has no public
    // no-arg constructor, initError becomes a RuntimeException with no cause.
    if ((initError == null) && (constructor != null)) {
      addConstructor = constructor;
      addMethod = add;
      sumMethod = sum;
      LongAdderCounter.initError = null;
    } else {
      addConstructor = null;
      addMethod = null;
      sumMethod = null;
      LongAdderCounter.initError = new RuntimeException(initError);
    }
  }

  /**
   * Shared argument array reused when delta is 1, so the common increment allocates no array of
   * its own.
   */
  public static final Object[] ONE_ARG = new Object[]{ 1L };

  public final Object adder;

  public LongAdderCounter() {
    if (initError != null)
      throw initError;
    try {
      this.adder = addConstructor.newInstance();
    } catch (InstantiationException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  public static boolean isAvailable() {
    return initError == null;
  }

  @Override
  public void add(long delta) {
    try {
      // Reflection failures and anything thrown by LongAdder.add come back as an unchecked
      // RuntimeException.
      addMethod.invoke(adder, delta == 1 ? ONE_ARG : new Object[] {delta});
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  public long sum() {
    try {
      return (Long) sumMethod.invoke(adder);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

}
