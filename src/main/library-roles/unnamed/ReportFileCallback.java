// Members of unnamed.ReportFileCallback that serve copied library internals (Jackson bean-naming strategy); kept as written, not built.

// from ReportFileCallback(TypeIds, String)
    public ReportFileCallback(TypeIds popts, String source) {
        // Both flags are read once here from the option set and kept as booleans, so the
        // getter-naming methods below use these values and never query popts again.
        useStdBeanNaming = popts.k(FeatureFlag4.USE_STD_BEAN_NAMING);
        allowIsGetters = popts.k(FeatureFlag4.ALLOW_IS_GETTERS_FOR_NON_BOOLEAN);
        this.source = source;
    }

// from onCancel (its @Override)
    @Override

// from findNameForIsGetter
    public String findNameForIsGetter(MemberField memberField, String getterName) {
        // Unless non-boolean is-getters are allowed, only boolean, Boolean or AtomicBoolean
        // qualify, and a container type is judged by its content type; for example, an isActive
        // returning String yields null here.
        if (!allowIsGetters) {
            ItemRequest type = memberField.getType();
            if (type.isContainerType()) {
                type = type.getContentType();
            }
            if (!type.hasRawType(Boolean.TYPE)
                    && !type.hasRawType(Boolean.class)
                    && !type.hasRawType(AtomicBoolean.class)) {
                return null;
            }
        }
        // The 2 here and the 3 in the get branch are the lengths of the is and get prefixes handed
        // to the manglers.
        if (getterName.startsWith("is")) {
            if (useStdBeanNaming) {
                return stdManglePropertyName(2, getterName);
            }
            return legacyManglePropertyName(2, getterName);
        }
        return null;
    }

// from findNameForRegularGetter
    public String findNameForRegularGetter(MemberField memberField, String getterName) {
        Method method = memberField.method;
        if (getterName.startsWith("get")) {
            // A getCallbacks whose array component class is in one of the three listed cglib
            // packages is not treated as a property; any other getCallbacks falls through to
            // normal naming.
            if ("getCallbacks".equals(getterName)) {
                Class<?> returnType = method.getReturnType();
                if (returnType.isArray()) {
                    String str = returnType.getComponentType().getName();
                    if (str.contains(".cglib")
                            && (str.startsWith("net.sf.cglib")
                            || str.startsWith("org.hibernate.repackage.cglib")
                            || str.startsWith("org.springframework.cglib"))) {
                        return null;
                    }
                }
            } else if ("getMetaClass".equals(getterName)
                    && method.getReturnType().getName().startsWith("groovy.lang")) {
                // Likewise, getMetaClass returning a groovy.lang type yields no property name.
                return null;
            }
            if (useStdBeanNaming) {
                return stdManglePropertyName(3, getterName);
            }
            return legacyManglePropertyName(3, getterName);
        }
        // Null means no property name was found for a getter without the get prefix.
        return null;
    }
