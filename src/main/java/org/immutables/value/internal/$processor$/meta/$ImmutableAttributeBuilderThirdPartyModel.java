package org.immutables.value.internal.$processor$.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;

import org.immutables.value.internal.$guava$.base.$MoreObjects;

/**
 * Immutable implementation of {@link $AttributeBuilderThirdPartyModel}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code $ImmutableAttributeBuilderThirdPartyModel.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
final class $ImmutableAttributeBuilderThirdPartyModel
    extends $AttributeBuilderThirdPartyModel {
  // All four fields are non-null in every instance. The builder and the with-methods reject null
  // before reaching the constructor, so equals and hashCode dereference the fields without guards.
  private final ExecutableElement buildMethod;
  private final ExecutableElement copyMethod;
  private final ExecutableElement builderMethod;
  private final TypeElement builderType;

  // Stores its arguments without any checks, so every caller must pass non-null values that have
  // already been validated.
  private $ImmutableAttributeBuilderThirdPartyModel(
      ExecutableElement buildMethod,
      ExecutableElement copyMethod,
      ExecutableElement builderMethod,
      TypeElement builderType) {
    this.buildMethod = buildMethod;
    this.copyMethod = copyMethod;
    this.builderMethod = builderMethod;
    this.builderType = builderType;
  }

  /**
   * @return build method for attribute
   */
  @Override
  protected ExecutableElement buildMethod() {
    return buildMethod;
  }

  /**
   * @return copy method for attribute
   */
  @Override
  protected ExecutableElement copyMethod() {
    return copyMethod;
  }

  /**
   * @return builder method for attribute
   */
  @Override
  protected ExecutableElement builderMethod() {
    return builderMethod;
  }

  /**
   * @return builder type
   */
  @Override
  protected TypeElement builderType() {
    return builderType;
  }

  /**
   * Copy current immutable object by setting a value for the {@link $AttributeBuilderThirdPartyModel#buildMethod() buildMethod} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildMethod
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableAttributeBuilderThirdPartyModel withBuildMethod(ExecutableElement value) {
    // The identity test runs before the null check. Passing the current value returns this, while
    // null always reaches requireNonNull and throws, because the field itself is never null. An
    // equal but distinct element still produces a new copy.
    if (this.buildMethod == value) return this;
    ExecutableElement newValue = Objects.requireNonNull(value, "buildMethod");
    return new $ImmutableAttributeBuilderThirdPartyModel(newValue, this.copyMethod, this.builderMethod, this.builderType);
  }

  /**
   * Copy current immutable object by setting a value for the {@link $AttributeBuilderThirdPartyModel#copyMethod() copyMethod} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for copyMethod
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableAttributeBuilderThirdPartyModel withCopyMethod(ExecutableElement value) {
    if (this.copyMethod == value) return this;
    ExecutableElement newValue = Objects.requireNonNull(value, "copyMethod");
    return new $ImmutableAttributeBuilderThirdPartyModel(this.buildMethod, newValue, this.builderMethod, this.builderType);
  }

  /**
   * Copy current immutable object by setting a value for the {@link $AttributeBuilderThirdPartyModel#builderMethod() builderMethod} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builderMethod
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableAttributeBuilderThirdPartyModel withBuilderMethod(ExecutableElement value) {
    if (this.builderMethod == value) return this;
    ExecutableElement newValue = Objects.requireNonNull(value, "builderMethod");
    return new $ImmutableAttributeBuilderThirdPartyModel(this.buildMethod, this.copyMethod, newValue, this.builderType);
  }

  /**
   * Copy current immutable object by setting a value for the {@link $AttributeBuilderThirdPartyModel#builderType() builderType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for builderType
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableAttributeBuilderThirdPartyModel withBuilderType(TypeElement value) {
    if (this.builderType == value) return this;
    TypeElement newValue = Objects.requireNonNull(value, "builderType");
    return new $ImmutableAttributeBuilderThirdPartyModel(this.buildMethod, this.copyMethod, this.builderMethod, newValue);
  }

  /**
   * This instance is equal to all instances of {@code $ImmutableAttributeBuilderThirdPartyModel} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof $ImmutableAttributeBuilderThirdPartyModel
        && equalTo(($ImmutableAttributeBuilderThirdPartyModel) another);
  }

  private boolean equalTo($ImmutableAttributeBuilderThirdPartyModel another) {
    // No null guards are needed here because construction never lets a field be null.
    return buildMethod.equals(another.buildMethod)
        && copyMethod.equals(another.copyMethod)
        && builderMethod.equals(another.builderMethod)
        && builderType.equals(another.builderType);
  }

  /**
   * Computes a hash code from attributes: {@code buildMethod}, {@code copyMethod}, {@code builderMethod}, {@code builderType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + fieldHash, since h + (h << 5) equals 33 * h. With a first
    // field hash of 0, the first step gives 5381 * 33 = 177573. Arithmetic wraps on int overflow,
    // and reordering the steps changes the result.
    int h = 5381;
    h += (h << 5) + buildMethod.hashCode();
    h += (h << 5) + copyMethod.hashCode();
    h += (h << 5) + builderMethod.hashCode();
    h += (h << 5) + builderType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AttributeBuilderThirdPartyModel} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues never drops anything here because no field can be null.
    return $MoreObjects.toStringHelper("AttributeBuilderThirdPartyModel")
        .omitNullValues()
        .add("buildMethod", buildMethod)
        .add("copyMethod", copyMethod)
        .add("builderMethod", builderMethod)
        .add("builderType", builderType)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link $AttributeBuilderThirdPartyModel} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable $AttributeBuilderThirdPartyModel instance
   */
  public static $ImmutableAttributeBuilderThirdPartyModel copyOf($AttributeBuilderThirdPartyModel instance) {
    // An instance of this class is returned as is rather than copied, since it cannot change.
    if (instance instanceof $ImmutableAttributeBuilderThirdPartyModel) {
      return ($ImmutableAttributeBuilderThirdPartyModel) instance;
    }
    // Going through the builder means a null from any accessor fails with a NullPointerException
    // naming that attribute.
    return $ImmutableAttributeBuilderThirdPartyModel.builder()
        .buildMethod(instance.buildMethod())
        .copyMethod(instance.copyMethod())
        .builderMethod(instance.builderMethod())
        .builderType(instance.builderType())
        .build();
  }

  /**
   * Creates a builder for {@link $ImmutableAttributeBuilderThirdPartyModel $ImmutableAttributeBuilderThirdPartyModel}.
   * <pre>
   * $ImmutableAttributeBuilderThirdPartyModel.builder()
   *    .buildMethod(javax.lang.model.element.ExecutableElement) // required {@link $AttributeBuilderThirdPartyModel#buildMethod() buildMethod}
   *    .copyMethod(javax.lang.model.element.ExecutableElement) // required {@link $AttributeBuilderThirdPartyModel#copyMethod() copyMethod}
   *    .builderMethod(javax.lang.model.element.ExecutableElement) // required {@link $AttributeBuilderThirdPartyModel#builderMethod() builderMethod}
   *    .builderType(javax.lang.model.element.TypeElement) // required {@link $AttributeBuilderThirdPartyModel#builderType() builderType}
   *    .build();
   * </pre>
   * @return A new $ImmutableAttributeBuilderThirdPartyModel builder
   */
  public static $ImmutableAttributeBuilderThirdPartyModel.Builder builder() {
    return new $ImmutableAttributeBuilderThirdPartyModel.Builder();
  }

  /**
   * Builds instances of type {@link $ImmutableAttributeBuilderThirdPartyModel $ImmutableAttributeBuilderThirdPartyModel}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @SuppressWarnings("all")
  public static final class Builder {
    private static final long INIT_BIT_BUILD_METHOD = 0x1L;
    private static final long INIT_BIT_COPY_METHOD = 0x2L;
    private static final long INIT_BIT_BUILDER_METHOD = 0x4L;
    private static final long INIT_BIT_BUILDER_TYPE = 0x8L;
    /**
     * There is one bit per required attribute, and all are set at the start (0xf = 0x1 | 0x2 | 0x4
     * | 0x8). Each setter clears its bit, and build requires zero. A new required attribute needs
     * its own bit and a wider start mask.
     */
    private long initBits = 0xfL;

    private @Nullable ExecutableElement buildMethod;
    private @Nullable ExecutableElement copyMethod;
    private @Nullable ExecutableElement builderMethod;
    private @Nullable TypeElement builderType;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link $AttributeBuilderThirdPartyModel#buildMethod() buildMethod} attribute.
     * <p><em>Regular attribute, required.</em>
     * @param buildMethod The value for buildMethod 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder buildMethod(ExecutableElement buildMethod) {
      // The builder is strict: a second call for the same attribute throws IllegalStateException.
      // The bit is cleared only after the null check passes, so a rejected null leaves the
      // attribute unset and it may be set again.
      checkNotIsSet(buildMethodIsSet(), "buildMethod");
      this.buildMethod = Objects.requireNonNull(buildMethod, "buildMethod");
      initBits &= ~INIT_BIT_BUILD_METHOD;
      return this;
    }

    /**
     * Initializes the value for the {@link $AttributeBuilderThirdPartyModel#copyMethod() copyMethod} attribute.
     * <p><em>Regular attribute, required.</em>
     * @param copyMethod The value for copyMethod 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder copyMethod(ExecutableElement copyMethod) {
      checkNotIsSet(copyMethodIsSet(), "copyMethod");
      this.copyMethod = Objects.requireNonNull(copyMethod, "copyMethod");
      initBits &= ~INIT_BIT_COPY_METHOD;
      return this;
    }

    /**
     * Initializes the value for the {@link $AttributeBuilderThirdPartyModel#builderMethod() builderMethod} attribute.
     * <p><em>Regular attribute, required.</em>
     * @param builderMethod The value for builderMethod 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder builderMethod(ExecutableElement builderMethod) {
      checkNotIsSet(builderMethodIsSet(), "builderMethod");
      this.builderMethod = Objects.requireNonNull(builderMethod, "builderMethod");
      initBits &= ~INIT_BIT_BUILDER_METHOD;
      return this;
    }

    /**
     * Initializes the value for the {@link $AttributeBuilderThirdPartyModel#builderType() builderType} attribute.
     * <p><em>Regular attribute, required.</em>
     * @param builderType The value for builderType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder builderType(TypeElement builderType) {
      checkNotIsSet(builderTypeIsSet(), "builderType");
      this.builderType = Objects.requireNonNull(builderType, "builderType");
      initBits &= ~INIT_BIT_BUILDER_TYPE;
      return this;
    }

    /**
     * Builds a new {@link $ImmutableAttributeBuilderThirdPartyModel $ImmutableAttributeBuilderThirdPartyModel}.
     * @return An immutable instance of $AttributeBuilderThirdPartyModel
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public $ImmutableAttributeBuilderThirdPartyModel build() {
      // Throws if any bit remains, so the constructor never receives a null field.
      checkRequiredAttributes();
      return new $ImmutableAttributeBuilderThirdPartyModel(
          buildMethod,
          copyMethod,
          builderMethod,
          builderType);
    }

    private boolean buildMethodIsSet() {
      return (initBits & INIT_BIT_BUILD_METHOD) == 0;
    }

    private boolean copyMethodIsSet() {
      return (initBits & INIT_BIT_COPY_METHOD) == 0;
    }

    private boolean builderMethodIsSet() {
      return (initBits & INIT_BIT_BUILDER_METHOD) == 0;
    }

    private boolean builderTypeIsSet() {
      return (initBits & INIT_BIT_BUILDER_TYPE) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of AttributeBuilderThirdPartyModel is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists the missing attributes in declaration order. For example, with only buildMethod set,
     * initBits is 0xe and the message ends with [copyMethod, builderMethod, builderType].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!buildMethodIsSet()) attributes.add("buildMethod");
      if (!copyMethodIsSet()) attributes.add("copyMethod");
      if (!builderMethodIsSet()) attributes.add("builderMethod");
      if (!builderTypeIsSet()) attributes.add("builderType");
      return "Cannot build AttributeBuilderThirdPartyModel, some of required attributes are not set " + attributes;
    }
  }
}
