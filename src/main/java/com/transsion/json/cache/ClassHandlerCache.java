/*
 * Maps classes to ConfigTransformer handlers and answers a lookup for a value by searching its
 * class, then its interfaces, then its superclasses. Arrays share the handler stored under
 * Arrays.class. When nothing matches locally, the lookup asks an optional parent cache and stores
 * the parent's answer under the value's class.
 */
package com.transsion.json.cache;

import config.transform.ConfigTransformer;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class ClassHandlerCache extends ConcurrentHashMap<Class,ConfigTransformer>{
    private ClassHandlerCache parent;

    public boolean cacheEnabled;

    public ClassHandlerCache(){
        super();
    }

    public ClassHandlerCache(ClassHandlerCache parent){
        super();
        this.parent=parent;
    }

    public ConfigTransformer lookup(Object value){
        LookupState state=new LookupState();
        // A null value is looked up under void.class, so a handler registered for void.class
        // serves nulls.
        Class cls=value==null?void.class:value.getClass();
        ConfigTransformer handler=resolve(cls,cls,state);
        if(handler==null&&parent!=null){
            handler=parent.lookup(value);
            if(handler!=null){
                cache(value==null?void.class:value.getClass(),handler);
            }
        }
        if(!state.isResolved()){
            cache(cls,handler);
        }
        return handler;
    }

    private ConfigTransformer resolve(Class cls,Class requestedCls,LookupState state){
        if(cls==null){
            return null;
        }

       if(containsKey(cls)){
           if(cls!=requestedCls){
               state.setResolved(false);
           }
           return get(cls);
       }

        // Any array class, such as String[] or int[], resolves to the handler stored under
        // Arrays.class.
        if(cls.isArray()){
            state.setResolved(false);
            return get(Arrays.class);
        }

        // Interfaces are searched depth first before the superclass, so for an ArrayList with only
        // List registered, List's handler is returned.
        Class[] s=cls.getInterfaces();
        for(Class interfaceCls:s){
            ConfigTransformer transformer=resolve(interfaceCls,requestedCls,state);
            if(transformer!=null){
                return transformer;
            }
        }

        return resolve(cls.getSuperclass(),requestedCls,state);
    }

    public ConfigTransformer cache(Class cls,ConfigTransformer handler){
        if(!cacheEnabled){
            put(cls,handler);
        }
        return handler;
    }

    public class LookupState{
        public boolean resolved;
        public void setResolved(boolean resolved){
            this.resolved=resolved;
        }

        public boolean isResolved(){
            return resolved;
        }
    }
}
