package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Account, scopes, per-API optional scopes and client options for one client. Only the session id
 * can change after construction.
 */
public final class ClientSettings {

    public final Account account;
    public final Set<Scope> scopes;
    public final Set<Scope> allScopes;
    public final Map<Api<?>, OptionalScopes> scopeMap;
    public final String rawTag;
    public final String tag;
    public final ClientOptions options;
    public final boolean allowLogin;
    @Nullable
    public final View view;
    public final int clientType;
    public Integer clientSessionId;

    public ClientSettings(@Nullable Account account, Set<Scope> declaredScopes, Map<Api<?>, OptionalScopes> scopeMap, int flag, View contextView, String rawTag, String tag, ClientOptions sdkOptions, boolean allowLogin) {
        this.account = account;
        // A null scope set becomes empty. A non-null set is wrapped unmodifiable, not copied, so
        // changes made through the caller's reference still show.
        this.scopes = declaredScopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(declaredScopes);
        // A null map becomes an empty map. A non-null map is kept as given.
        this.scopeMap = scopeMap == null ? Collections.<Api<?>, OptionalScopes>emptyMap() : scopeMap;
        this.view = contextView;
        this.clientType = flag;
        this.rawTag = rawTag;
        this.tag = tag;
        this.options = sdkOptions;
        this.allowLogin = allowLogin;
        // allScopes is a snapshot union taken now, so later changes to scopeMap or to the scopes
        // do not reach it. Every OptionalScopes entry needs non-null scopes here.
        HashSet<Scope> allScopes = new HashSet<>(this.scopes);
        for (OptionalScopes optionalScopes : this.scopeMap.values()) {
            allScopes.addAll(optionalScopes.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(allScopes);
    }

    @Nullable
    public final Account getAccount() {
        return this.account;
    }

    @Nullable
    @Deprecated
    public final String getAccountName() {
        return this.account != null ? this.account.name : null;
    }

    public final Account getAccountOrDefault() {
        // Without an account, returns a new placeholder account of type com.google on every call.
        return this.account != null ? this.account : new Account("<<default account>>", "com.google");
    }

    public final Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    /**
     * With no extra scopes for the api, returns the shared declared set. Otherwise it returns a
     * new mutable union that callers may change freely.
     */
    public final Set<Scope> getScopesFor(Api<?> api) {
        OptionalScopes optionalApi = this.scopeMap.get(api);
        if (optionalApi == null || optionalApi.scopes.isEmpty()) {
            return this.scopes;
        }
        Set<Scope> requested = new HashSet<>(this.scopes);
        requested.addAll(optionalApi.scopes);
        return requested;
    }

    @Nullable
    public final Integer getSessionId() {
        return this.clientSessionId;
    }

    public final int getClientType() {
        return this.clientType;
    }

    public final Map<Api<?>, OptionalScopes> getScopeMap() {
        return this.scopeMap;
    }

    @Nullable
    public final String getTag() {
        return this.tag;
    }

    @Nullable
    public final String getRawTag() {
        return this.rawTag;
    }

    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    @Nullable
    public final ClientOptions getOptions() {
        return this.options;
    }

    @Nullable
    public final View getView() {
        return this.view;
    }

    public final boolean isAllowLogin() {
        return this.allowLogin;
    }

    public final void setSessionId(Integer sessionId) {
        this.clientSessionId = sessionId;
    }

    public static final class OptionalScopes {
        public Set<Scope> scopes;
    }

    /**
     * Nothing here sets scopeMap or view, so build passes null for both. Without addScopes, the
     * scopes also end up as an empty set.
     */
    public static final class Builder {
        public Account account;
        public String tag;
        public String rawTag;
        public CompactSet<Scope> scopes;
        public Map<Api<?>, OptionalScopes> scopeMap;
        public View view;
        public int clientType;
        public ClientOptions options;
        public boolean allowLogin;

        public Builder() {
            clientType = 0;
            options = ClientOptions.DEFAULT;
        }

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        /**
         * Creates the scope set on first use, so repeated calls accumulate into one set.
         */
        public final Builder addScopes(Collection<Scope> collection) {
            if (this.scopes == null) {
                this.scopes = new CompactSet<>();
            }
            this.scopes.addAll(collection);
            return this;
        }

        public final Builder setRawTag(String rawTag) {
            this.rawTag = rawTag;
            return this;
        }

        public final Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, this.scopeMap, clientType, view, rawTag, tag, options, allowLogin);
        }
    }
}
