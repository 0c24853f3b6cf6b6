/*
 * Supplies default answers for the annotation lookup hooks, so a subclass overrides only the
 * lookups it supports and inherits null, false, a DEFAULT constant or its unchanged input for the
 * rest. Some defaults are derived from other hooks rather than fixed. Property defaults come from
 * findValueRaw, serialization support and transience come from hasAsKey and hasSerializeAsIs, the
 * default enum value comes from findDefaultEnum, and serialization inclusion comes from
 * findDefaultInclusion. Overriding the underlying hook therefore changes both answers. The class
 * also acts as a MessageFactory, turning a message template and its arguments into a LogRecord
 * through formatMessage or LazyFormattedString.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationIntrospectorBase implements Serializable, MessageFactory
{
	public abstract int getSupportedVersion();
	
	public abstract int getEncodingSize(final ItemRequest p0);
	
	/**
	 * Appends one space character to the reader; this default does not read the count argument n.
	 */
	public void writeSpaceIndent(final ObjectReader objectReader, final int n) {
		objectReader.appendChar(' ');
	}
	
	public boolean isAnnotationBundle(final Annotation annotation) {
		return false;
	}
	
	/**
	 * Returns false only for NopIntrospector instances, including its subclasses because
	 * instanceof is used; every other introspector counts as non-default.
	 */
	public boolean isNonDefault() {
		return !(this instanceof NopIntrospector);
	}
	
	/**
	 * Hook consulted by findTransient for fields; returning true here makes findTransient answer
	 * TRUE.
	 */
	public boolean hasSerializeAsIs(final MemberField memberField) {
		return false;
	}
	
	/**
	 * Hook consulted by findSerializationSupport for fields; returning true here makes that method
	 * answer TRUE.
	 */
	public boolean hasAsKey(final MemberField memberField) {
		return false;
	}
	
	public boolean isAnnotatedAsWrapper(final AnnotatedMember annotatedMember) {
		return false;
	}
	
	public Object findTypeName(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	/**
	 * Maps the raw value from findValueRaw to one of three outcomes. No raw value gives null, an
	 * empty-string raw value gives the shared InjectValue.EMPTY, and any other raw object is
	 * wrapped in a new InjectValue whose other two slots are null. Overriding findValueRaw alone
	 * is enough to get this behaviour.
	 */
	public InjectValue findPropertyDefault(final AnnotatedMember annotatedMember) {
		final Object valueRaw = this.findValueRaw(annotatedMember);
		if (valueRaw != null) {
			Object value;
			if ("".equals(valueRaw)) {
				value = null;
			}
			else {
				value = valueRaw;
			}
			if (value == null) {
				return InjectValue.EMPTY;
			}
			return new InjectValue(value, null, null);
		}
		return null;
	}
	
	public Object findValueRaw(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public String findPropertyName(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public String findImplicitName(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Integer findIndex(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Boolean isStaticFieldIgnored(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Boolean findIgnoreFlag(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Boolean findRequiredProperty(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Boolean findRequiredFlag(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Boolean findSerializationSupport(final AnnotatedMember annotatedMember) {
		// Only MemberField instances are checked, so any other member kind yields null here even
		// if hasAsKey is overridden.
		if (annotatedMember instanceof MemberField && this.hasAsKey((MemberField)annotatedMember)) {
			return Boolean.TRUE;
		}
		return null;
	}
	
	public Boolean findTransient(final AnnotatedMember annotatedMember) {
		// Follows the same pattern as findSerializationSupport but is driven by hasSerializeAsIs;
		// non-field members always get null.
		if (annotatedMember instanceof MemberField && this.hasSerializeAsIs((MemberField)annotatedMember)) {
			return Boolean.TRUE;
		}
		return null;
	}
	
	public Boolean findUnwrapped(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Boolean findPropertyIgnorals(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public WrapperMode findWrapperMode(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	/**
	 * Identity default: the requested type comes back unchanged unless a subclass narrows it.
	 */
	public ItemRequest refineDeserializationType(final TypeIds typeIds, final AnnotatedEntity annotatedEntity, final ItemRequest itemRequest) {
		return itemRequest;
	}
	
	public ItemRequest refineSerializationType(final TypeIds typeIds, final AnnotatedEntity annotatedEntity, final ItemRequest itemRequest) {
		return itemRequest;
	}
	
	/**
	 * Returns null rather than either argument, so callers get no merged field unless a subclass
	 * supplies one.
	 */
	public MemberField mergeAnnotations(final MemberField memberField, final MemberField memberField2) {
		return null;
	}
	
	public Object findReferenceType(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	/**
	 * Does nothing by default; the passed arrays stay as the caller filled them.
	 */
	public void collectEnumNames(final AnnotatedClass annotatedClass, final Enum[] array, final String[][] array2) {
	}
	
	public Enum findDefaultEnum(final Class clazz) {
		return null;
	}
	
	/**
	 * Ignores the enum array and delegates to findDefaultEnum with the class's rawType, so
	 * overriding findDefaultEnum alone is enough.
	 */
	public Enum findDefaultEnumValue(final AnnotatedClass annotatedClass, final Enum[] array) {
		return this.findDefaultEnum(annotatedClass.rawType);
	}
	
	public String[] findAliases(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	/**
	 * Returns the incoming name array itself, so callers get back their own array when no renaming
	 * applies.
	 */
	public String[] renameEnumValues(final AnnotatedClass annotatedClass, final Enum[] array, final String[] array2) {
		return array2;
	}
	
	public Boolean findAutoDetectVisibility(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	/**
	 * Unlike most hooks here, this returns a non-null constant.
	 */
	public SetterNullConfig findRenameStrategy(final AnnotatedMember annotatedMember) {
		return SetterNullConfig.DEFAULT_CONFIG;
	}
	
	public BuilderConfig findBuilderConfig(final TypeIds typeIds, final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public String findExplicitEnumName(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public Object findDeserializer(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public ValueCreator findConverterForType(final AnnotatedClass annotatedClass, final TypeIds typeIds, final ItemRequest itemRequest) {
		return null;
	}
	
	public ValueCreator findSecondaryConverter(final TypeIds typeIds, final AnnotatedMember annotatedMember, final ItemRequest itemRequest) {
		return null;
	}
	
	public Object findKeyDeserializer(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public Object findContentDeserializer(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Object findSerializationConverter(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Object findSerializationKey(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Object findSerializer(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Object findKeySerializer(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Object findContentSerializer(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public Object findNullSerializer(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public PropertyAccess findPropertyAccess(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public AccessorInfo findGetterInfo(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public AccessorInfo findSetterInfo(final AnnotatedMember annotatedMember) {
		return null;
	}
	
	public AccessorInfo findCreatorInfo(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public Object findDefaultValue(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public Object findDefaultView(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public Object findInjectionKey(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public Class findDeserializationClass(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	public RfcommSocketConnector findCreatorBinding(final AnnotatedClass annotatedClass) {
		return null;
	}
	
	/**
	 * No-op: the caller's list is left unchanged.
	 */
	public void collectSubtypes(final TypeIds typeIds, final AnnotatedClass annotatedClass, final ArrayList list) {
	}
	
	public Object findObjectIdInfo(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public IdentityInfo findIdentityInfo(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public IdentityInfo refineIdentityInfo(final AnnotatedEntity annotatedEntity, final IdentityInfo identityInfo) {
		return identityInfo;
	}
	
	public TypingMode findContentFormat(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	/**
	 * Non-null default, like findVisibility, findDefaultInclusion and findPropertyOrder below.
	 */
	public TypeResolver findTypeResolver(final AnnotatedEntity annotatedEntity) {
		return TypeResolver.DEFAULT;
	}
	
	public Class[] findViews(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public ValueCreator findValueInstantiator(final TypeIds typeIds, final AnnotatedMember annotatedMember, final ItemRequest itemRequest) {
		return null;
	}
	
	public VisibilityLevel findVisibility(final AnnotatedEntity annotatedEntity) {
		return VisibilityLevel.DEFAULT;
	}
	
	public PropertyInclusion findPropertyInclusion(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public FormatConfig findFormatting(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public AdjReason resolveAnnotationTarget(final AnnotatedClass annotatedClass, final AdjReason adjReason) {
		return adjReason;
	}
	
	public InclusionLevel findDefaultInclusion(final AnnotatedEntity annotatedEntity) {
		return InclusionLevel.DEFAULT;
	}
	
	/**
	 * Falls back to findDefaultInclusion, so by default both methods return
	 * InclusionLevel.DEFAULT.
	 */
	public InclusionLevel findSerializationInclusion(final AnnotatedEntity annotatedEntity) {
		return this.findDefaultInclusion(annotatedEntity);
	}
	
	public SortOrder findPropertyOrder(final AnnotatedEntity annotatedEntity) {
		return SortOrder.DEFAULT;
	}
	
	public List findSubtypes(final AnnotatedEntity annotatedEntity) {
		return null;
	}
	
	public List findDependencies(final AnnotatedEntity annotatedEntity) {
		return null;
	}

	@Override
	public LogRecord newIntParseFailure(final String s, final Integer n, final NumberFormatException ex) {
		// Fills the three placeholders with s, a fixed property name and the fallback value n, in
		// that order, and passes the exception as a trailing argument.
		return formatMessage("Unable to read int `{}` from property `{}`. Falling back to the default: `{}`", s, "log4j.maxReusableMsgSize", n, ex);
	}

	@Override
	public LogRecord newMessage(final String s, final Object o, final Object o2, final Serializable s2) {
		return formatMessage(s, o, o2, s2);
	}

	@Override
	public LogRecord newMessage(final String s) {
		// With no arguments to substitute, the text is wrapped directly in a LazyFormattedString
		// instead of going through formatMessage.
		return new LazyFormattedString(s);
	}

	@Override
	public LogRecord newMessage(final String s, final Object o) {
		return formatMessage(s, o);
	}

	@Override
	public LogRecord newLoggingFailure(final String s, final String s2, final String s3, final String s4, final Object o) {
		// Fills the four placeholders in order with s, s2, s3 and s4; o is passed as a fifth,
		// trailing argument.
		return formatMessage("{} caught {} logging {}: {}", s, s2, s3, s4, o);
	}

	@Override
	public LogRecord newMessage(final String s, final Object o, final Object o2) {
		return formatMessage(s, o, o2);
	}
}
