/*
 * Holds the immutable form of an encoding description: five stored attributes (name, imports, type
 * parameters, type factory, encoded elements) and nine derived attributes that the constructor
 * computes once by calling the superclass implementations. While the constructor runs, every
 * accessor is routed through a per-instance InitShim that memoizes each derived value and detects
 * recursive initialization. After that, the shim is dropped and accessors read final fields.
 * Equality, hashing and toString depend on the name alone. The nested Builder requires name,
 * typeParameters and typeFactory exactly once each, tracking them in a bitmask, while imports and
 * elements accumulate freely.
 */
package org.immutables.value.internal.$processor$.encode;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.internal.$guava$.base.$MoreObjects;
import org.immutables.value.internal.$guava$.collect.$ImmutableList;
import org.immutables.value.internal.$guava$.collect.$ImmutableSet;

@ParametersAreNonnullByDefault
final class $ImmutableEncodingInfo
    extends $EncodingInfo {
  /**
   * Per-attribute progress markers used by InitShim: UNINITIALIZED means not yet computed,
   * INITIALIZING means a computation is on the stack, and INITIALIZED means the cached value is
   * ready.
   */
  private static final byte STAGE_INITIALIZING =
      -1;
  private static final byte STAGE_UNINITIALIZED =
      0;
  private static final byte STAGE_INITIALIZED =
      1;
  /**
   * Non-null only while the constructor runs; it is created before the constructor body executes
   * and set to null at the end of it, and the derived-attribute accessors check it to decide
   * between the shim and the final fields.
   */
  private transient volatile InitShim initShim =
      new InitShim();

  private final String name;
  private final $ImmutableSet<String> imports;
  private final $Type.Parameters typeParameters;
  private final $Type.Factory typeFactory;
  private final $ImmutableList<$EncodedElement> element;

  /**
   * Derived attributes are cached here once the constructor finishes; builderCopy and isWasInit
   * may be null, while the others pass a non-null check inside the shim.
   */
  private @Nullable final transient
      $EncodedElement builderCopy;
  private @Nullable final transient
      $EncodedElement isWasInit;
  private final transient
      $EncodedElement from;
  private final transient
      $EncodedElement impl;
  private final transient
      $EncodedElement build;
  private final transient
      $EncodedElement equals;
  private final transient
      $EncodedElement hash;
  private final transient
      $EncodedElement string;
  private final transient
      $ImmutableSet<String> crossReferencedMethods;

  /**
   * Private, so instances come only from Builder.build and the with* copy methods; each of those
   * paths re-runs all nine derived computations for the new instance.
   */
  private $ImmutableEncodingInfo(
      String name,
      $ImmutableSet<String> imports,
      $Type.Parameters typeParameters,
      $Type.Factory typeFactory,
      $ImmutableList<$EncodedElement> element) {
    this.name = name;
    this.imports = imports;
    this.typeParameters = typeParameters;
    this.typeFactory = typeFactory;
    this.element = element;
    // Each derived value is obtained through the shim, so if one superclass computation calls
    // another accessor, that value is computed on demand and memoized, and the later assignment
    // here reuses it instead of computing it again.
    this.builderCopy = initShim.builderCopy();
    this.isWasInit = initShim.isWasInit();
    this.from = initShim.from();
    this.impl = initShim.impl();
    this.build = initShim.build();
    this.equals = initShim.equals();
    this.hash = initShim.hash();
    this.string = initShim.string();
    this.crossReferencedMethods = initShim.crossReferencedMethods();
    // From here on the accessors see a null shim and return the final fields, so the superclass
    // computations are never called again for this instance.
    this.initShim = null;
  }

  /**
   * Memoizes each derived attribute during construction and turns re-entrant initialization into
   * an IllegalStateException instead of unbounded recursion. Each attribute has its own stage byte
   * and cached value.
   */
  private final class InitShim {
    private byte builderCopyBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement builderCopy;

    /**
     * Same pattern as the other shim getters: throw if this attribute is already being computed,
     * compute it once if untouched, otherwise return the cached value. No null check here, because
     * builderCopy is nullable.
     */
    $EncodedElement builderCopy() {
      if (builderCopyBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (builderCopyBuildStage ==
          STAGE_UNINITIALIZED) {
        // The stage is marked INITIALIZING before the superclass call, so a path that loops back
        // to builderCopy() hits the check above and fails with the cycle message.
        builderCopyBuildStage =
            STAGE_INITIALIZING;
        this.builderCopy =
            $ImmutableEncodingInfo.super.builderCopy();
        builderCopyBuildStage =
            STAGE_INITIALIZED;
      }
      return this.builderCopy;
    }

    private byte isWasInitBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement isWasInit;

    $EncodedElement isWasInit() {
      if (isWasInitBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isWasInitBuildStage ==
          STAGE_UNINITIALIZED) {
        isWasInitBuildStage =
            STAGE_INITIALIZING;
        this.isWasInit =
            $ImmutableEncodingInfo.super.isWasInit();
        isWasInitBuildStage =
            STAGE_INITIALIZED;
      }
      return this.isWasInit;
    }

    private byte fromBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement from;

    $EncodedElement from() {
      if (fromBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (fromBuildStage ==
          STAGE_UNINITIALIZED) {
        fromBuildStage =
            STAGE_INITIALIZING;
        // Unlike builderCopy and isWasInit, a null result fails immediately with a
        // NullPointerException naming the attribute, which aborts construction.
        this.from =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.from(),
                "from");
        fromBuildStage =
            STAGE_INITIALIZED;
      }
      return this.from;
    }

    private byte implBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement impl;

    $EncodedElement impl() {
      if (implBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (implBuildStage ==
          STAGE_UNINITIALIZED) {
        implBuildStage =
            STAGE_INITIALIZING;
        this.impl =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.impl(),
                "impl");
        implBuildStage =
            STAGE_INITIALIZED;
      }
      return this.impl;
    }

    private byte buildBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement build;

    $EncodedElement build() {
      if (buildBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buildBuildStage ==
          STAGE_UNINITIALIZED) {
        buildBuildStage =
            STAGE_INITIALIZING;
        this.build =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.build(),
                "build");
        buildBuildStage =
            STAGE_INITIALIZED;
      }
      return this.build;
    }

    private byte equalsBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement equals;

    $EncodedElement equals() {
      if (equalsBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (equalsBuildStage ==
          STAGE_UNINITIALIZED) {
        equalsBuildStage =
            STAGE_INITIALIZING;
        this.equals =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.equals(),
                "equals");
        equalsBuildStage =
            STAGE_INITIALIZED;
      }
      return this.equals;
    }

    private byte hashBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement hash;

    $EncodedElement hash() {
      if (hashBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (hashBuildStage ==
          STAGE_UNINITIALIZED) {
        hashBuildStage =
            STAGE_INITIALIZING;
        this.hash =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.hash(),
                "hash");
        hashBuildStage =
            STAGE_INITIALIZED;
      }
      return this.hash;
    }

    private byte stringBuildStage =
        STAGE_UNINITIALIZED;
    private
        $EncodedElement string;

    $EncodedElement string() {
      if (stringBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (stringBuildStage ==
          STAGE_UNINITIALIZED) {
        stringBuildStage =
            STAGE_INITIALIZING;
        this.string =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.string(),
                "string");
        stringBuildStage =
            STAGE_INITIALIZED;
      }
      return this.string;
    }

    private byte crossReferencedMethodsBuildStage =
        STAGE_UNINITIALIZED;
    private
        $ImmutableSet<String> crossReferencedMethods;

    $ImmutableSet<String> crossReferencedMethods() {
      if (crossReferencedMethodsBuildStage ==
          STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (crossReferencedMethodsBuildStage ==
          STAGE_UNINITIALIZED) {
        crossReferencedMethodsBuildStage =
            STAGE_INITIALIZING;
        this.crossReferencedMethods =
            java.util.Objects.requireNonNull(
                $ImmutableEncodingInfo.super.crossReferencedMethods(),
                "crossReferencedMethods");
        crossReferencedMethodsBuildStage =
            STAGE_INITIALIZED;
      }
      return this.crossReferencedMethods;
    }

    /**
     * Lists every attribute whose stage is still INITIALIZING, which is the chain of computations
     * active on the stack. For example, if from() depends on impl() and impl() depends on from(),
     * the message ends with [from, impl].
     */
    private String formatInitCycleMessage() {
      java.util.List<String> attributes =
          new java.util.ArrayList<>();
      if (builderCopyBuildStage == STAGE_INITIALIZING) attributes.add("builderCopy");
      if (isWasInitBuildStage == STAGE_INITIALIZING) attributes.add("isWasInit");
      if (fromBuildStage == STAGE_INITIALIZING) attributes.add("from");
      if (implBuildStage == STAGE_INITIALIZING) attributes.add("impl");
      if (buildBuildStage == STAGE_INITIALIZING) attributes.add("build");
      if (equalsBuildStage == STAGE_INITIALIZING) attributes.add("equals");
      if (hashBuildStage == STAGE_INITIALIZING) attributes.add("hash");
      if (stringBuildStage == STAGE_INITIALIZING) attributes.add("string");
      if (crossReferencedMethodsBuildStage == STAGE_INITIALIZING) attributes.add("crossReferencedMethods");
      return "Cannot build EncodingInfo, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  String name() {
    return name;
  }

  @Override
  $ImmutableSet<String> imports() {
    return imports;
  }

  @Override
  $Type.Parameters typeParameters() {
    return typeParameters;
  }

  @Override
  $Type.Factory typeFactory() {
    return typeFactory;
  }

  @Override
  $ImmutableList<$EncodedElement> element() {
    return element;
  }

  /**
   * During construction this delegates to the shim, so superclass code can call it safely;
   * afterwards it returns the stored field, which may be null.
   */
  @Override
  public @Nullable $EncodedElement builderCopy() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.builderCopy()
        : this.builderCopy;
  }

  @Override
  public @Nullable $EncodedElement isWasInit() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.isWasInit()
        : this.isWasInit;
  }

  @Override
  public $EncodedElement from() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.from()
        : this.from;
  }

  @Override
  public $EncodedElement impl() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.impl()
        : this.impl;
  }

  @Override
  public $EncodedElement build() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.build()
        : this.build;
  }

  @Override
  public $EncodedElement equals() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.equals()
        : this.equals;
  }

  @Override
  public $EncodedElement hash() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.hash()
        : this.hash;
  }

  @Override
  public $EncodedElement string() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.string()
        : this.string;
  }

  @Override
  $ImmutableSet<String> crossReferencedMethods() {
    InitShim shim =
        this.initShim;
    return shim != null
        ? shim.crossReferencedMethods()
        : this.crossReferencedMethods;
  }

  /**
   * Returns this when the new name equals the current one by equals(); otherwise it builds a new
   * instance with every other stored attribute shared, and derived attributes are recomputed. A
   * null value throws a NullPointerException.
   */
  public final $ImmutableEncodingInfo withName(String value) {
    String newValue =
        java.util.Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new $ImmutableEncodingInfo(newValue, this.imports, this.typeParameters, this.typeFactory, this.element);
  }

  /**
   * The varargs form always creates a new instance, even when the elements match the current
   * imports.
   */
  public final $ImmutableEncodingInfo withImports(String... elements) {
    $ImmutableSet<String> newValue =
        $ImmutableSet.copyOf(elements);
    return new $ImmutableEncodingInfo(this.name, newValue, this.typeParameters, this.typeFactory, this.element);
  }

  public final $ImmutableEncodingInfo withImports(
      Iterable<String> elements) {
    // The shortcut holds only when the exact same set object is passed back; an equal but distinct
    // iterable still produces a copy and a new instance.
    if (this.imports ==
        elements) return this;
    $ImmutableSet<String> newValue =
        $ImmutableSet.copyOf(elements);
    return new $ImmutableEncodingInfo(this.name, newValue, this.typeParameters, this.typeFactory, this.element);
  }

  public final $ImmutableEncodingInfo withTypeParameters(
      $Type.Parameters value) {
    // The identity check runs before the null check, but since the stored value is non-null, a
    // null argument still reaches requireNonNull and throws.
    if (this.typeParameters ==
        value) return this;
    $Type.Parameters newValue =
        java.util.Objects.requireNonNull(value, "typeParameters");
    return new $ImmutableEncodingInfo(this.name, this.imports, newValue, this.typeFactory, this.element);
  }

  public final $ImmutableEncodingInfo withTypeFactory(
      $Type.Factory value) {
    if (this.typeFactory ==
        value) return this;
    $Type.Factory newValue =
        java.util.Objects.requireNonNull(value, "typeFactory");
    return new $ImmutableEncodingInfo(this.name, this.imports, this.typeParameters, newValue, this.element);
  }

  /**
   * Replaces, rather than appends to, the element list; the Iterable overload below returns this
   * only for the identical list object.
   */
  public final $ImmutableEncodingInfo withElement(
      $EncodedElement... elements) {
    $ImmutableList<$EncodedElement> newValue =
        $ImmutableList.copyOf(elements);
    return new $ImmutableEncodingInfo(this.name, this.imports, this.typeParameters, this.typeFactory, newValue);
  }

  public final $ImmutableEncodingInfo withElement(
      Iterable<? extends $EncodedElement> elements) {
    if (this.element ==
        elements) return this;
    $ImmutableList<$EncodedElement> newValue =
        $ImmutableList.copyOf(elements);
    return new $ImmutableEncodingInfo(this.name, this.imports, this.typeParameters, this.typeFactory, newValue);
  }

  /**
   * Only the name takes part in equality, so two instances with different imports, type
   * parameters, factories or elements but the same name compare equal.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this ==
        another) return true;
    return another instanceof $ImmutableEncodingInfo
        && equalTo((
            $ImmutableEncodingInfo) another);
  }

  /**
   * Kept consistent with hashCode, which also hashes only the name.
   */
  private boolean equalTo(
      $ImmutableEncodingInfo another) {
    return name.equals(
        another.name);
  }

  /**
   * A multiply-by-33 step from seed 5381: h = 5381 + (5381 << 5) + name.hashCode() = 177573 +
   * name.hashCode(). For the name "a" (hash 97) that gives 177670; sums past the int range wrap
   * silently.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h +=
        (h << 5)
            + name.hashCode();
    return h;
  }

  /**
   * Shows just the name, matching the attributes used for equality.
   */
  @Override
  public String toString() {
    return $MoreObjects.toStringHelper("EncodingInfo")
        .omitNullValues()
        .add("name", name)
        .toString();
  }

  /**
   * An instance of this class is returned as is. Any other implementation is rebuilt from its five
   * stored attributes through the strict builder, so its derived values are recomputed by the new
   * instance rather than copied, and a missing required attribute fails in build().
   */
  public static $EncodingInfo copyOf($EncodingInfo instance) {
    if (instance instanceof
        $ImmutableEncodingInfo) return (
            $ImmutableEncodingInfo) instance;
    return new $EncodingInfo.Builder()
        .name(instance.name())
        .addAllImports(instance.imports())
        .typeParameters(instance.typeParameters())
        .typeFactory(instance.typeFactory())
        .addAllElement(instance.element())
        .build();
  }

  /**
   * Collects the stored attributes; the setters return $EncodingInfo.Builder, which the
   * constructor guarantees is the runtime type, so the casts in each setter cannot fail.
   */
  public static class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_TYPE_PARAMETERS = 0x2L;
    private static final long INIT_BIT_TYPE_FACTORY = 0x4L;
    /**
     * One bit per required attribute, all three initially set (0x7); each setter clears its own
     * bit, so initBits is zero only after name, typeParameters and typeFactory have each been
     * given.
     */
    private long initBits =
        0x7L;

    private @Nullable String name;
    private final $ImmutableSet.Builder<String> imports =
        $ImmutableSet.builder();
    private @Nullable $Type.Parameters typeParameters;
    private @Nullable $Type.Factory typeFactory;
    private final $ImmutableList.Builder<$EncodedElement> element =
        $ImmutableList.builder();

    /**
     * Direct construction of this class fails; only a $EncodingInfo.Builder instance passes the
     * check.
     */
    public Builder() {
      if (
          !(this instanceof $EncodingInfo.Builder)) throw new UnsupportedOperationException("Use: new EncodingInfo.Builder()");
    }

    /**
     * Strict setter: a second call throws IllegalStateException before the value is touched, and
     * null throws NullPointerException before the bit is cleared, leaving the attribute unset.
     */
    public final $EncodingInfo.Builder name(
        String name) {
      checkNotIsSet(
          nameIsSet(),
          "name");
      this.name =
          java.util.Objects.requireNonNull(name, "name");
      initBits &=
          ~INIT_BIT_NAME;
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder addImports(
        String element) {
      // Imports go into a set builder, so duplicates collapse while first-insertion order is kept;
      // there is no required bit or once-only check for them.
      imports.add(element);
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder addImports(
        String... elements) {
      imports.add(elements);
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder addAllImports(
        Iterable<String> elements) {
      imports.addAll(elements);
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder typeParameters(
        $Type.Parameters typeParameters) {
      checkNotIsSet(
          typeParametersIsSet(),
          "typeParameters");
      this.typeParameters =
          java.util.Objects.requireNonNull(typeParameters, "typeParameters");
      initBits &=
          ~INIT_BIT_TYPE_PARAMETERS;
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder typeFactory(
        $Type.Factory typeFactory) {
      checkNotIsSet(
          typeFactoryIsSet(),
          "typeFactory");
      this.typeFactory =
          java.util.Objects.requireNonNull(typeFactory, "typeFactory");
      initBits &=
          ~INIT_BIT_TYPE_FACTORY;
      return (
          $EncodingInfo.Builder) this;
    }

    /**
     * Elements go into a list builder, so duplicates and order are preserved, and repeated add
     * calls append.
     */
    public final $EncodingInfo.Builder addElement(
        $EncodedElement element) {
      this.element.add(element);
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder addElement(
        $EncodedElement... elements) {
      element.add(elements);
      return (
          $EncodingInfo.Builder) this;
    }

    public final $EncodingInfo.Builder addAllElement(
        Iterable<? extends $EncodedElement> elements) {
      element.addAll(elements);
      return (
          $EncodingInfo.Builder) this;
    }

    /**
     * Fails with the missing-attribute message unless all three required bits are cleared, then
     * freezes the collected imports and elements and hands them to the private constructor, which
     * computes the derived attributes.
     */
    public $EncodingInfo build() {
      checkRequiredAttributes();
      return new $ImmutableEncodingInfo(
          name,
          imports.build(),
          typeParameters,
          typeFactory,
          element.build());
    }

    /**
     * A cleared bit means the attribute was set; for example, initBits 0x6 has bit 0x1 clear, so
     * the name is set.
     */
    private boolean nameIsSet() {
      return (initBits & INIT_BIT_NAME) == 0;
    }

    private boolean typeParametersIsSet() {
      return (initBits & INIT_BIT_TYPE_PARAMETERS) == 0;
    }

    private boolean typeFactoryIsSet() {
      return (initBits & INIT_BIT_TYPE_FACTORY) == 0;
    }

    /**
     * Makes the required attributes write-once, so a conflicting second value cannot silently
     * replace the first.
     */
    private static void checkNotIsSet(
        boolean isSet,
        String name) {
      if (isSet) throw new IllegalStateException("Builder of EncodingInfo is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) throw new IllegalStateException(formatRequiredAttributesMessage());
    }

    /**
     * Names each required attribute whose bit is still set. For example, after name and
     * typeFactory are given, initBits is 0x7 & ~0x1 & ~0x4 = 0x2, and the message ends with
     * [typeParameters].
     */
    private String formatRequiredAttributesMessage() {
      java.util.List<String> attributes =
          new java.util.ArrayList<>();
      if (!nameIsSet()) attributes.add("name");
      if (!typeParametersIsSet()) attributes.add("typeParameters");
      if (!typeFactoryIsSet()) attributes.add("typeFactory");
      return "Cannot build EncodingInfo, some of required attributes are not set " + attributes;
    }
  }
}
