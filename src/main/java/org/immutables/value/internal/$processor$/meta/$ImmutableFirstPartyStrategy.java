package org.immutables.value.internal.$processor$.meta;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.internal.$guava$.base.$MoreObjects;

/**
 * Immutable implementation of {@link $AttributeBuilderReflection.FirstPartyStrategy}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code $ImmutableFirstPartyStrategy.of()}.
 */
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
final class $ImmutableFirstPartyStrategy
    extends $AttributeBuilderReflection.FirstPartyStrategy {
  // Never null, because both constructors are reached only after a null check.
  private final $ValueAttribute valueAttribute;

  // This null check covers of(), and through it copyOf() for inputs that are not already of this
  // class.
  private $ImmutableFirstPartyStrategy($ValueAttribute valueAttribute) {
    this.valueAttribute = Objects.requireNonNull(valueAttribute, "valueAttribute");
  }

  // Called only from withValueAttribute, which has already rejected null, so no second check is
  // made here.
  private $ImmutableFirstPartyStrategy(
      $ImmutableFirstPartyStrategy original,
      $ValueAttribute valueAttribute) {
    this.valueAttribute = valueAttribute;
  }

  /**
   * @return value of {@code valueAttribute} attribute
   */
  @Override
  $ValueAttribute valueAttribute() {
    return valueAttribute;
  }

  /**
   * Copy current immutable object by setting a value for the {@link $AttributeBuilderReflection.FirstPartyStrategy#valueAttribute() valueAttribute} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueAttribute
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableFirstPartyStrategy withValueAttribute($ValueAttribute value) {
    // The identity test runs first: the current reference returns this, and null always reaches
    // requireNonNull and throws.
    if (this.valueAttribute == value) return this;
    $ValueAttribute newValue = Objects.requireNonNull(value, "valueAttribute");
    return new $ImmutableFirstPartyStrategy(this, newValue);
  }

  /**
   * This instance is equal to all instances of {@code $ImmutableFirstPartyStrategy} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof $ImmutableFirstPartyStrategy
        && equalTo(($ImmutableFirstPartyStrategy) another);
  }

  private boolean equalTo($ImmutableFirstPartyStrategy another) {
    return valueAttribute.equals(another.valueAttribute);
  }

  /**
   * Computes a hash code from attributes: {@code valueAttribute}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // A single step of the h = 33 * h + fieldHash scheme. An attribute hash of 0 gives 5381 * 33 =
    // 177573.
    int h = 5381;
    h += (h << 5) + valueAttribute.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FirstPartyStrategy} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return $MoreObjects.toStringHelper("FirstPartyStrategy")
        .omitNullValues()
        .add("valueAttribute", valueAttribute)
        .toString();
  }

  /**
   * Construct a new immutable {@code $ImmutableFirstPartyStrategy} instance.
   * @param valueAttribute The value for the {@code valueAttribute} attribute
   * @return An immutable $ImmutableFirstPartyStrategy instance
   */
  public static $ImmutableFirstPartyStrategy of($ValueAttribute valueAttribute) {
    return new $ImmutableFirstPartyStrategy(valueAttribute);
  }

  /**
   * Creates an immutable copy of a {@link $AttributeBuilderReflection.FirstPartyStrategy} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable $AttributeBuilderReflection.FirstPartyStrategy instance
   */
  public static $ImmutableFirstPartyStrategy copyOf($AttributeBuilderReflection.FirstPartyStrategy instance) {
    // An existing instance of this class is shared rather than copied.
    if (instance instanceof $ImmutableFirstPartyStrategy) {
      return ($ImmutableFirstPartyStrategy) instance;
    }
    return $ImmutableFirstPartyStrategy.of(instance.valueAttribute());
  }
}
