package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * An {@link ElementFactory} that creates elements by invoking the
 * reflected (File, File, DexFile) constructor of the given class.
 */
public class ConstructorDexFileFactory implements ElementFactory {

  /**
   * Requires a public (File, File, DexFile) constructor, and getConstructor throws
   * NoSuchMethodException otherwise.
   */
  public final Constructor<?> constructor;

  public ConstructorDexFileFactory(Class<?> result) throws NoSuchMethodException {
    constructor = result.getConstructor(File.class, File.class, DexFile.class);
    constructor.setAccessible(true);
  }

  @Override
  public Object instantiate(File file, DexFile dexFile)
      throws IllegalAccessException, InstantiationException, InvocationTargetException {
    // The same file is passed as both File arguments.
    return constructor.newInstance(file, file, dexFile);
  }
}
